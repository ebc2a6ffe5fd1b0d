/*
 * Bus event with no payload; its type alone is the signal.
 */
package com.peldefen.keybox.lib.bus;

import me.jzn.framework.interfaces.BusEvent;

public class PiracyEvent implements BusEvent {
}
