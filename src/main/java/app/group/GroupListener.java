package app.group;

/**
 * What a group list reports to its screen. The screen's callback extends this (see
 * actions.GroupManageCallback), and DeleteClickListener asks that screen whether a group may go.
 */
public abstract class GroupListener {

    /**
     * A row was dragged from one position to another: the sort orders of the rows in between are
     * handed out again in their new order, so the screen sees the reorder and saves it.
     */
    public void onGroupMoved(java.util.List<GroupItem> items, int from, int to) {
        int lo = Math.min(from, to);
        int hi = Math.min(Math.max(from, to), items.size() - 1);
        int[] orders = new int[hi - lo + 1];
        for (int i = lo; i <= hi; i++) {
            orders[i - lo] = items.get(i).sortOrder;
        }
        java.util.Arrays.sort(orders);
        for (int i = lo; i <= hi; i++) {
            items.get(i).sortOrder = orders[i - lo];
        }
    }
}
