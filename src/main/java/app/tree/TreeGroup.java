/*
 * Immutable group header for the tree list: an id, a title and its nodes, which TreeAdapter treats
 * as empty when null.
 */
package app.tree;

public final class TreeGroup{
    public final int id;

    public final TreeNode[] children;
    public final String title;

    public TreeGroup(int _id, int n, String _title, TreeNode[] _nodes) {
        id=_id;
        title=_title;
        children=_nodes;
    }
}
