package app.keybox.callbacks;

import java.util.Comparator;

import app.model.GroupInfo;

/**
 * Orders groups by their sortOrder, smallest first (the order the group screens show them in).
 */
public final class GroupComparator implements Comparator<GroupInfo> {
    public final int kind;

    public GroupComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(GroupInfo o1, GroupInfo o2) {
        return Integer.compare(o1.sortOrder, o2.sortOrder);
    }
}
