/*
 * Keeps picture-selector files under a PIC_SELECTOR folder in the app cache directory, creating
 * named subfolders on demand and telling whether a path string lies inside that folder.
 */
package app.picutil;

import android.net.Uri;

import app.util.AppUtils;

import java.io.File;

public abstract class PicDirs {
    /**
     * Both paths are fixed when the class loads, so AppUtils.appContext must already be set by
     * then.
     */
    public static final File cacheDir = AppUtils.appContext.getCacheDir();
    public static final File root = new File(cacheDir, "PIC_SELECTOR");

    public static final File getDir(String name) {
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    public static boolean isInAppDir(String path) {
        boolean isContentUri = path.startsWith("content://");
        if (isContentUri) {
            return false;
        } else {
            String filePath = path;
            if (path.startsWith("file://")) {
                filePath = Uri.parse(path).getPath();
            }

            if (filePath.startsWith(root.getAbsolutePath())) {
                return true;
            }
            return false;
        }
    }
}
