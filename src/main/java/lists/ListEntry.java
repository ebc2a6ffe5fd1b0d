package lists;

import java.util.ArrayList;

/**
 * One key of the grouped linked map of MultiTask mode 26, linked in a ring (a new entry points at
 * itself), with the values stored under the key.
 */
public final class ListEntry {
    public final ListKey key;
    public ArrayList values;
    public ListEntry next;
    public ListEntry prev;

    public ListEntry(ListKey key) {
        this.key = key;
        this.next = this;
        this.prev = this;
    }
}
