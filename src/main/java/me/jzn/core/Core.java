/*
 * Holds process-wide debug and log flags, both false until init sets them, and exposes them
 * through static getters.
 */
package me.jzn.core;

public class Core {
    private static boolean SHOW_LOG;
    private static boolean DEBUG;

    private Core() {

    }

    public static final void init(boolean debug, boolean showLog) {
        SHOW_LOG = showLog;
        DEBUG = debug;
    }

    public static final boolean isShowLog() {
        return SHOW_LOG;
    }

    public static final boolean isDebug() {
        return DEBUG;
    }
}
