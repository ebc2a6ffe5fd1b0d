/*
 * Stand-in for WCDB's com.tencent.wcdb.support.Log (Tencent WCDB is not served here, and its native
 * library does not load in a JVM). It gates the log lines that the other WCDB stand-ins write.
 */
package com.tencent.wcdb.support;

public final class Log {
    /** Logger mode: 0 turns the library's log off, any other value sends it to android.util.Log. */
    private static volatile int sLogger = 1;

    private Log() {
    }

    public static void setLogger(int logger) {
        sLogger = logger;
    }

    static boolean enabled() {
        return sLogger != 0;
    }

    public static void i(String tag, String msg) {
        if (enabled()) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled()) {
            android.util.Log.w(tag, msg);
        }
    }
}
