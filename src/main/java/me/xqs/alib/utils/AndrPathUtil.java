/*
 * Static helpers that return storage directories. The public external-storage paths are returned
 * only when the storage state is MEDIA_MOUNTED, and null otherwise. The deprecated methods return
 * the app's own cache, files and external cache directories from the ALib context.
 */
package me.xqs.alib.utils;

import android.os.Environment;
import android.support.annotation.Nullable;

import java.io.File;

import me.jzn.alib.ALib;
import me.jzn.core.utils.PathUtil;

/**
 * Android路径
 */
public class AndrPathUtil extends PathUtil {

    @Nullable
    public final static File getSdcard() {
        // Stays null unless storage reports MEDIA_MOUNTED, so callers must check before use.
        File dir = null;
        boolean sdCardExist = Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            dir = Environment.getExternalStorageDirectory();
        }
        return dir;
    }

    @Nullable
    public final static File getSdcardPubDir(String type) {
        File dir = null;
        boolean sdCardExist = Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            // type is an Environment directory name such as DIRECTORY_PICTURES.
            dir = Environment.getExternalStoragePublicDirectory(type);
        }
        return dir;
    }

    @Deprecated
    public final static File getDataAppCacheDir() {
        return ALib.app().getCacheDir();
    }

    @Deprecated
    public final static File getDataAppFileDir() {
        return ALib.app().getFilesDir();
    }

    @Deprecated
    public final static File getSdcardAppCacheDir() {
        return ALib.app().getExternalCacheDir();
    }
}
