package pool;

import java.util.ArrayList;

/**
 * One key of the grouped linked map of MultiTask mode 20, linked in a ring (a new entry points at
 * itself), with the values stored under the key.
 */
public final class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(Object key) {
        this.key = key;
        this.next = this;
        this.prev = this;
    }
}
