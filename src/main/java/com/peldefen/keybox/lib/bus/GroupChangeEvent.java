/*
 * Bus event with no payload; the import flow posts it after writing groups.
 */
package com.peldefen.keybox.lib.bus;

import me.jzn.framework.interfaces.BusEvent;

public class GroupChangeEvent implements BusEvent {
}
