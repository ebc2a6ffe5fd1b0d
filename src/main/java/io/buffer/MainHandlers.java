package io.buffer;

import android.os.Handler;
import android.os.Looper;

/** The one Handler on the main thread, made on first use. */
public final class MainHandlers {
    private static volatile Handler handler;

    private MainHandlers() {
    }

    public static Handler handler() {
        if (handler == null) {
            synchronized (MainHandlers.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
