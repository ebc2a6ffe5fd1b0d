package me.jzn.alib;

import android.app.Activity;
import android.app.Application;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The library's hold on the application: its context, the log, the debug switches, and the
 * screens the app registers for the library to open (set once in the Application).
 */
public final class ALib {
    /** The application; null until init. */
    public static Application context;
    private static boolean debug;
    private static boolean showLog;

    /** Set once the app's framework part has been set up, with its settings and status. */
    public static boolean frwInited;
    public static me.jzn.framework.FrwConf frwConf;
    public static me.jzn.framework.AppStatus appStatus;
    /** Registers the app's component callbacks (trim memory, low memory) while it runs. */
    public static me.jzn.framework.inner.InnerAppDelegate glideInitializer;

    /** Screens registered by the app. */
    public static Class<? extends Activity> mainActivityClass;
    public static Class<? extends Activity> loginActivityClass;
    public static Class<? extends Activity> passwordViewActivityClass;
    public static Class<? extends Activity> exportActivityClass;

    private ALib() {
    }

    public static void init(Application app, boolean isDebug, boolean isShowLog) {
        context = app;
        debug = isDebug;
        showLog = isShowLog;
    }

    public static void init(Application app) {
        init(app, false, false);
    }

    public static Application app() {
        return context;
    }

    /** Taken on call: logback reads its configuration at the first request, after the app set the log file's path. */
    public static Logger log() {
        return LoggerFactory.getLogger("app");
    }

    public static Logger getLogger() {
        return LoggerFactory.getLogger("app");
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isShowLog() {
        return showLog;
    }
}
