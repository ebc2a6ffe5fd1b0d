/*
 * Logback file appender that overwrites its file instead of appending. It places configured file
 * names under a static base directory when one has been set.
 */
package me.jzn.android.log.logback;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import ch.qos.logback.core.FileAppender;

import java.io.File;

/**
 * 默认设置Append为false
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MyLogbackFileAppender extends FileAppender {

    private static File BASE_DIR;

    public MyLogbackFileAppender() {
        super.setAppend(false);
    }

    @Override
    public void setFile(String file) {
        File f;
        if (BASE_DIR == null)
            f = new File(file);
        else
            f = new File(BASE_DIR, file);

        super.setFile(f.getAbsolutePath());
    }

    /**
     * Call this before logback configuration sets the file; for example, base directory files plus
     * a.log gives files/a.log.
     */
    public static void setBaseDir(File baseDir) {
        BASE_DIR = baseDir;
    }
}
