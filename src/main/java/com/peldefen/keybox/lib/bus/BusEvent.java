/*
 * Empty abstract base class for event types in this package.
 */
package com.peldefen.keybox.lib.bus;

public abstract class BusEvent {
}
