package events;

import app.logo.AppInfoItem;
import me.jzn.framework.interfaces.BusEvent;

/**
 * Posted on the bus after a custom logo has been deleted; subscribers drop references to logo.value.
 */
public class LogoDeleteEvent implements BusEvent {
    public AppInfoItem logo;
}
