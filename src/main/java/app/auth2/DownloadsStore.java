/*
 * Maps paths relative to the shared downloads collection onto MediaStore rows. splitRelPath turns
 * a path into a "Download/..." parent directory and a display name. insertDownload uses that pair
 * to insert a new row through the app context's ContentResolver. listBackupFiles queries the rows
 * filed directly under "Download/keybox/backup/" and wraps each one in a PathAndIdDocumentFile.
 * Both methods work against DOWNLOADS_URI.
 */
package app.auth2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;

import app.util.AppUtils;

import me.jzn.core.utils.CommUtil;

import me.jzn.framework.utils.compat.FilePathCompatUtil;

import me.jzn.framework.ext.PathAndIdDocumentFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Downloads.RELATIVE_PATH: 文档的相对路径，应该是Download/开头的
public abstract class DownloadsStore extends FilePathCompatUtil {
    public static final Logger LOG = LoggerFactory.getLogger(DownloadsStore.class);
    /**
     * MediaStore.Downloads exists only from Android Q (API 29), so older releases get a Uri parsed
     * from a string instead of the library constant.
     */
    public static final Uri DOWNLOADS_URI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ? MediaStore.Downloads.EXTERNAL_CONTENT_URI
            : Uri.parse("content://media/external/downloads");

    /**
     * Returns {parent dir, display name}. "/a/b.txt" gives {"Download/a/", "b.txt"}, and "b.txt"
     * gives {"Download/", "b.txt"}. Null, empty, "/" and paths ending in "/" lead to ThrowHelper.throwIllegalArgument and a
     * null return.
     */
    public static final String[] splitRelPath(String relPath) {
        if (CommUtil.isEmpty(relPath) || relPath.equals("/")) {
            // The return null after the helper is reached only if the helper returns normally, and
            // callers then receive null instead of an array.
            com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("relPath不能为空并且不能为根目录");
            return null;
        }
        // 去掉开头的 /
        if (relPath.startsWith("/")) {
            // Only one leading slash is removed. The check below then rejects paths such as "/a/"
            // that name a directory once the slash is stripped.
            relPath = relPath.substring(1);
        }
        if (relPath.endsWith("/")) {
            com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("relPath不能为文件夹");
            return null;
        }
        String parent = "Download/";
        String displayName;
        // Splitting happens at the last slash, so every earlier segment stays in the directory.
        // For example, "x/y/z.txt" gives sep 3, displayName "z.txt" and parent "Download/x/y/",
        // which keeps the trailing slash that RELATIVE_PATH values use.
        int sep = relPath.lastIndexOf("/");
        if (sep >= 0) {
            displayName = relPath.substring(sep + 1);
            // 添加Download/前缀
            parent = parent + relPath.substring(0, sep) + "/";
        } else {
            displayName = relPath;
        }
        return new String[]{parent, displayName};
    }

    /**
     * Precondition: relPath must pass splitRelPath's checks, because res is indexed directly. The
     * new row's Uri comes from ContentResolver.insert, which may return null when the provider
     * refuses the row.
     */
    public static Uri insertDownload(final String relPath, String mimeType) {
        String[] res = splitRelPath(relPath);
        final String relDir = res[0];
        String displayName = res[1];

        Context ctx = AppUtils.appContext;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Downloads.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        if (mimeType != null) {
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        }
        values.put(MediaStore.Downloads.RELATIVE_PATH, relDir);
        Uri fileUri = ctx.getContentResolver().insert(DOWNLOADS_URI, values);
        return fileUri;
    }

    /**
     * Returns a raw list of PathAndIdDocumentFile, one for each matching row.
     */
    public static ArrayList listBackupFiles() {
        ArrayList files = new ArrayList<>();
        String[] projection = {
                MediaStore.Downloads._ID,
                MediaStore.Downloads.DISPLAY_NAME,
                MediaStore.Downloads.RELATIVE_PATH,
                MediaStore.Downloads.DATA,
                MediaStore.Downloads.MIME_TYPE,
        };
        // 只查询Downloads目录下某一级目录的文档
        final String relDir = "keybox/backup/";
        if (CommUtil.isEmpty(relDir)) {
            com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("relDir不能为空");
            return null;
        }
        // The match is exact equality on RELATIVE_PATH, so files in deeper subfolders such as
        // "Download/keybox/backup/old/" are not listed.
        String selection = MediaStore.Downloads.RELATIVE_PATH + "=?";
        String[] selectionArgs = new String[]{
                "Download/" + relDir
        };
        ContentResolver cr = AppUtils.appContext.getContentResolver();
        Cursor cursor = cr.query(DOWNLOADS_URI
                , projection
                , selection
                , selectionArgs
                , null
        );
        try {
            // A null cursor skips the loop, and the method then returns an empty list rather than
            // null.
            while (cursor != null && cursor.moveToNext()) {
                // The column indexes 0 to 4 follow the order of the projection array. Reordering
                // the projection requires changing these reads as well.
                int id = cursor.getInt(0);
                String name = cursor.getString(1);
                String relativePath = cursor.getString(2);
                String _data = cursor.getString(3);
                String mimeType = cursor.getString(4);

                String file = (relativePath + name);
                // The item Uri is formed by appending the row id to the collection Uri. For
                // example, id 42 gives DOWNLOADS_URI + "/42".
                Uri uri = Uri.parse(DOWNLOADS_URI + "/" + id);
                PathAndIdDocumentFile dv = new PathAndIdDocumentFile(_data, uri, file, name, id, mimeType);
                files.add(dv);
            }
        } finally {
            // Closing the cursor in finally releases it even when building an entry throws.
            CommUtil.close(cursor);
        }
        return files;
    }

}
