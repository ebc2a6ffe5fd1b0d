/*
 * Walks a tree whose shape is exposed only through a VisitCallback, either visiting every node
 * parent-first or visiting only the leaves. EXIT from any visit stops the whole walk and travels
 * back up through each recursion level, while any other status lets the siblings continue.
 */
package me.jzn.alib.tree;

public class TreeUtil {
    private TreeUtil(){
    }


    /**
     * 遍历树.
     * <pre> 根-》左--》右</pre>
     * @return OK:正常完成一次遍历, EXIT:遍历中断
     */
    public static <T> VisitStatus visitNode(T node, VisitCallback<T> callback) {
        VisitStatus st = callback.onVisit(node);
        // Any status other than OK skips this node's children. IGNORE returns to the parent, whose
        // loop keeps going because only EXIT aborts it.
        if(st!=VisitStatus.OK){
            return st;
        }
        int kidCount = callback.getChildCount(node);
        for(int i=0; i<kidCount; i++){
            T refNode = callback.getChild(node, i);
            st = visitNode(refNode, callback);
            if(st==VisitStatus.EXIT){
                return st;
            }
        }
        return VisitStatus.OK;
    }

    /**
     * 遍历叶子节点.
     * @return OK:正常完成一次遍历, EXIT:遍历中断
     */
    public static <T> VisitStatus visitLeaf(T node, VisitCallback callback) {
        int kidCount = callback.getChildCount(node);
        // A node with zero children counts as a leaf, so inner nodes are never passed to onVisit
        // here.
        if(kidCount==0){//叶子节点
            return callback.onVisit(node);
        }
        for(int i=0; i<kidCount; i++){
            T refNode = (T)callback.getChild(node, i);
            VisitStatus status = visitLeaf(refNode, callback);
            if(status==VisitStatus.EXIT){
                return status;
            }
        }
        return VisitStatus.OK;
    }


}
