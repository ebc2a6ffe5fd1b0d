package tree;

import java.util.Iterator;

/**
 * What util.CommonUtils.walkTree needs of a tree: it visits each node before its children.
 */
public interface TreeVisitor {
    /** 1 walks on; 2 skips the node's children, 3 also its remaining siblings, 4 stops the walk. */
    int visit(Object node);

    /** The node's children, or null for a leaf. */
    Iterator children(Object node);
}
