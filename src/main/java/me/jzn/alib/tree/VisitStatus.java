package me.jzn.alib.tree;

/** 访问树类型 */
public enum VisitStatus{
    OK,//正常访问
    /**
     * Honoured only by visitNode. visitLeaf treats it like OK.
     */
    IGNORE, //=OK,但忽略掉子树
    EXIT,   //结束遍历
}
