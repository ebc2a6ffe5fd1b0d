/*
 * Supplies the visit action and child access for TreeUtil traversals.
 */
package me.jzn.alib.tree;

public interface VisitCallback<T> {
    /**
     * 访问节点时
     * @return 是否继续
     */
    VisitStatus onVisit(T node);
    int getChildCount(T node);
    T getChild(T node, int index);
}
