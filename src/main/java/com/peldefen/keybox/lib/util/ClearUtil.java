/*
 * Deletes the app's cache, preference, database and files directories, but only in debug builds;
 * in release it throws IllegalStateException before deleting anything.
 */
package com.peldefen.keybox.lib.util;

import android.content.Context;

import java.io.File;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.core.Core;
import me.jzn.core.utils.FileUtil;

public class ClearUtil {
    public static void clearAll() {
        if (!Core.isDebug()) {
            throw new IllegalStateException("RELEASE下，不能执行清空数据");
        }
        Context ctx = ALib.app();
        _deleteDir(ctx.getCacheDir());
        _deleteDir(AndrPathUtil.getPrefDir());
        _deleteDir(AndrPathUtil.getDbDir());
        _deleteDir(ctx.getFilesDir());
    }

    /**
     * Skips directories that do not exist.
     */
    private static void _deleteDir(File dir) {
        if (dir.exists()) {
            FileUtil.delete(dir);
        }
    }
}
