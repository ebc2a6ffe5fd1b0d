/*
 * Sets up the framework once per app process from the Application. Inside the LeakCanary analyzer
 * process it does nothing and returns false; otherwise it initializes ALib and FrmGlobal, creates
 * and starts an app delegate, and makes a logger named after the application class. destroy passes
 * the same application to that delegate's onTerminate, so it needs a prior successful init. debug
 * writes only when FrmGlobal.useLog() is true.
 */
package me.xqs.framework;

import android.app.Application;
import android.support.annotation.CheckResult;

import com.squareup.leakcanary.LeakCanary;

import me.jzn.alib.ALib;
import me.xqs.framework.inner.FrmGlobal;
import me.xqs.framework.inner.InnerAppDelegate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 框架入口，提供一些全局性的工作和配置
 */
public final class FrameLib {
    private static InnerAppDelegate mAppDelegate;
    private static Logger log;

    /**
     * 初始化ALib。<p>
     *
     * @param application
     * @param debug       debug mode
     * @param useLog      是否使用slf4j作为打印工具，这时debug()的结果通过slf4j的info()打印。
     * @return ALib是否成功初始化
     */
    @CheckResult
    public static boolean init(Application application, boolean debug, boolean useLog) {
        // LeakCanary runs its heap analysis in a separate process of the same app, and returning
        // false here keeps the framework setup out of it.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            return false;
        }
        ALib.init(application);
        FrmGlobal.init(debug, useLog);
        mAppDelegate = new InnerAppDelegate();
        mAppDelegate.onCreate(application);
        // debug() writes through this logger, so it needs init to have returned true first.
        log = LoggerFactory.getLogger(application.getClass());
        return true;
    }

    public static void destroy(Application application) {
        // Uses the delegate created in init and then drops it, so destroy belongs once after a
        // successful init.
        mAppDelegate.onTerminate(application);
        mAppDelegate = null;
    }

    public static void debug(String msg) {
        if (FrmGlobal.useLog()) {
            log.info(msg);
        }
    }
}
