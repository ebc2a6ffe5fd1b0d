/*
 * Holds logging settings fixed at construction from a Context: whether to echo to logcat, a prefix
 * for that output, the minimum level and the log file, with defaults filled in by the constructor
 * and read back through the getters.
 */
package me.jzn.android.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

public class LibLogConf {
    private boolean showLogcat;
    private String logcatPrefix;
    private LogLvl lvl = LogLvl.WARN;
    private File logFilePath;

    /**
     * @param context
     * @param showLogcat  是否向logcat输出;非debuggable的应用输出时,logcatPrefix为"R=="
     * @param lvl         为null时使用WARN
     * @param logFilePath 为null时使用(外部)缓存目录下的logs/log.txt
     */
    public LibLogConf(Context context, boolean showLogcat, LogLvl lvl, File logFilePath) {
        // The prefix is set only when logcat output is on and the app is not debuggable; in every
        // other case getLogcatPrefix returns null.
        if (showLogcat && 0 == (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            logcatPrefix = "R==";
        }
        if (logFilePath == null) {
            // The external cache directory is preferred and the internal cache is the fallback. If
            // both are null, logFilePath stays null.
            File dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
            if (dir != null) {
                logFilePath = new File(dir, "logs/log.txt");
            }
        }
        this.showLogcat = showLogcat;
        if (lvl != null) {
            this.lvl = lvl;
        }
        this.logFilePath = logFilePath;
    }

    public boolean isShowLogcat() {
        return showLogcat;
    }

    public String getLogcatPrefix() {
        return logcatPrefix;
    }

    public LogLvl getLvl() {
        return lvl;
    }

    public File getLogFilePath() {
        return logFilePath;
    }


    /**
     * Levels are declared from most severe, ERROR, to most verbose, TRACE.
     */
    public enum LogLvl {
        ERROR,
        WARN,
        INFO,
        DEBUG,
        TRACE;
    }
}
