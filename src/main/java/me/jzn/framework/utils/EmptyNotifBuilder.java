/*
 * Supplies a NotificationCompat builder subclass constructed without any Context.
 */
package me.jzn.framework.utils;

import androidx.core.app.NotificationCompat;

public class EmptyNotifBuilder extends NotificationCompat.Builder {
    /**
     * Protected, so only subclasses or same-package code can instantiate it.
     */
    protected EmptyNotifBuilder() {
        // builder without a context
        super(null);
    }
}
