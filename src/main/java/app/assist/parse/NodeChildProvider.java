package app.assist.parse;

import java.util.Iterator;

/**
 * A visitor of the view-node tree of an assist structure, walked depth first: visit gets each node
 * before its children, and childIterator gives the children of a node.
 */
public interface NodeChildProvider {
    void visit(Object node);

    /**
     * o must be a ViewNode; the iterator starts at child 0 with the child count read now.
     */
    default Iterator<?> childIterator(Object o) {
        ViewNodeChildIterator iterator = new ViewNodeChildIterator();
        iterator.node = (android.app.assist.AssistStructure.ViewNode) o;
        iterator.childCount = iterator.node.getChildCount();
        iterator.index = 0;
        return iterator;
    }
}
