package events;

import me.jzn.framework.interfaces.BusEvent;

/**
 * Posted on the bus to have the list switch to a group (e.g. after a CSV import, group 1).
 */
public class SwitchGroupEvent implements BusEvent {
    public final int group;

    public SwitchGroupEvent(int group) {
        this.group = group;
    }
}
