/*
 * Application that calls DebugTools.install after the base onCreate and DebugTools.uninstall
 * before the base onTerminate, bracketing the app's lifetime.
 */
package com.peldefen.keybox.lib.debug;

import android.app.Application;

import m2.DebugTools;

public class DebugApp extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        DebugTools.install(this, null);
    }

    @Override
    public final void onTerminate() {
        DebugTools.uninstall(this);
        super.onTerminate();
    }
}
