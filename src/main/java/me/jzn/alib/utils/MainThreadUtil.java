/*
 * Runs an action on the main thread: directly when the caller is already there, otherwise posted.
 */
package me.jzn.alib.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtil {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** 在主线程执行:已在主线程时直接执行,否则投递到主线程 */
    public static final void post(Runnable action) {
        // Only on the main thread does the action finish before post returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            sHandler.post(action);
        }
    }
}
