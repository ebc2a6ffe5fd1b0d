/*
 * Holds process-wide framework settings, written by init and read through the static getters.
 * Until init installs LeakCanary, the RefWatcher stays RefWatcher.DISABLED.
 */
package me.xqs.framework.inner;

import android.support.annotation.RestrictTo;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import me.jzn.alib.ALib;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FrmGlobal
{

    /**
     * Starting as DISABLED lets refWatcher().watch(...) be called before or without init.
     */
    private static RefWatcher refWatcher = RefWatcher.DISABLED;

    private static boolean useLog;

    public static final void init(boolean inner_useLog, boolean use_LeakCanary)
    {
        // ALib.app() must already return the Application when init runs. inner_useLog is stored
        // here.
        useLog = inner_useLog;
        refWatcher = use_LeakCanary ? LeakCanary.install(ALib.app()) : RefWatcher.DISABLED;
    }

    public static final boolean useLog()
    {
        return useLog;
    }

    public static final RefWatcher refWatcher()
    {
        return refWatcher;
    }
}
