package app.assist.parse;

import android.app.assist.AssistStructure;

import java.util.Iterator;

import me.jzn.alib.tree.VisitCallback;
import me.jzn.alib.tree.VisitStatus;

/**
 * A visitor of the view-node tree of an assist structure, walked depth first by
 * TreeUtil.visitNode: visit gets each node before its children, which are always walked.
 */
public interface NodeChildProvider extends VisitCallback<Object> {
    void visit(Object node);

    /**
     * o must be a ViewNode; the iterator starts at child 0 with the child count read now.
     */
    default Iterator<?> childIterator(Object o) {
        ViewNodeChildIterator iterator = new ViewNodeChildIterator();
        iterator.node = (AssistStructure.ViewNode) o;
        iterator.childCount = iterator.node.getChildCount();
        iterator.index = 0;
        return iterator;
    }

    @Override
    default VisitStatus onVisit(Object node) {
        visit(node);
        return VisitStatus.OK;
    }

    @Override
    default int getChildCount(Object node) {
        return ((AssistStructure.ViewNode) node).getChildCount();
    }

    @Override
    default Object getChild(Object node, int index) {
        return ((AssistStructure.ViewNode) node).getChildAt(index);
    }
}
