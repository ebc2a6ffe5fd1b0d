package tree;

import java.util.Iterator;

/**
 * What util.CommonUtils.walkTree needs of a tree: it visits each node before its children.
 */
public interface TreeVisitor {
    void visit(Object node);

    /** The node's children, or null for a leaf. */
    Iterator children(Object node);
}
