/*
 * Logback file appender that writes to one fixed file, logs/log.log under the app's external cache
 * directory, and truncates it at start instead of appending to it.
 */
package me.xqs.framework.log;

import android.support.annotation.Keep;
import android.support.annotation.RestrictTo;

import ch.qos.logback.core.FileAppender;

import java.io.File;

import me.jzn.alib.ALib;

//重写了FileAppender， 保证只写入一个日志文件。

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MyLogbackFileAppender extends FileAppender
{
    /**
     * DebugLogActivity reads this same file to show recent entries.
     */
    public static final File LOGFILE = new File(ALib.app().getExternalCacheDir(), "logs/log.log");

    public MyLogbackFileAppender()
    {
        super();
        //只有增加了这句，才能保证调试的过程中App起来的时候,把日志清空
        super.fileName = LOGFILE.getAbsolutePath();
        super.setAppend(false);
    }

    @Override
    public void setAppend(boolean append)
    {
        super.setAppend(false);
    }

    /**
     * Ignores the configured path, so every setup ends up writing to LOGFILE.
     */
    @Override
    public void setFile(String file)
    {
        super.setFile(LOGFILE.getAbsolutePath());
    }
}
