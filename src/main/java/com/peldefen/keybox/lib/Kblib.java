/*
 * Library entry point. It starts the framework, then registers a session-tracking activity
 * lifecycle callback on the application, and destroy undoes both in reverse order.
 */
package com.peldefen.keybox.lib;

import android.app.Application;
import android.support.annotation.CheckResult;

import com.peldefen.keybox.lib.session.SessionActivityLifecycle;

import me.xqs.framework.FrameLib;

public final class Kblib {
    /**
     * @return true if init successfully, otherwise need to exit application.
     */
    @CheckResult
    public static boolean init(Application app, boolean isRelease, boolean enableStrictMode){
        boolean ret = FrameLib.init(app,isRelease,enableStrictMode);
        // If the framework fails to start, nothing is registered, and the caller is expected to
        // exit.
        if(!ret)
            return false;


        sSessionActivityLifecycle = new SessionActivityLifecycle();
        app.registerActivityLifecycleCallbacks(sSessionActivityLifecycle);

        return true;
    }

    public static void destroy(Application app){
        // This unregisters the instance stored by init, so init must have run first.
        app.unregisterActivityLifecycleCallbacks(sSessionActivityLifecycle);
        FrameLib.destroy(app);
    }

    public void onSplash(){
    }

    private static SessionActivityLifecycle sSessionActivityLifecycle;

}
