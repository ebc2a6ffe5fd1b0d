package app.assist.parse;

import android.app.assist.AssistStructure;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The children of one view node, in order, from index up to childCount.
 */
public final class ViewNodeChildIterator implements Iterator<AssistStructure.ViewNode> {
    public AssistStructure.ViewNode node;
    public int childCount;
    public int index;

    @Override
    public boolean hasNext() {
        return index < childCount;
    }

    @Override
    public AssistStructure.ViewNode next() {
        if (index >= childCount) {
            throw new NoSuchElementException();
        }
        return node.getChildAt(index++);
    }
}
