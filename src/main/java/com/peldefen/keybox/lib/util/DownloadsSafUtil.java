/*
 * Maps slash-separated paths under the shared Download folder onto MediaStore rows, using the
 * ContentResolver of ALib.app(). Each file operation first splits its path with _checkRelPath into
 * a RELATIVE_PATH value starting with "Download/" and a DISPLAY_NAME. It then queries, inserts
 * into or deletes from the DOWNLOAD_URI collection with those two as selection arguments. Matching
 * rows become Uris of the form collection Uri + "/" + _ID, or PathAndIdDocumentFile objects for
 * the lookup and listing methods. listFiles2 instead walks the collection as a DocumentFile tree.
 */
package com.peldefen.keybox.lib.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jzn.alib.ALib;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.ext.PathAndIdDocumentFile;
import me.jzn.framework.utils.TmpDebugUtil;
import me.jzn.framework.utils.compat.FilePathCompatUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadsSafUtil extends FilePathCompatUtil {
    private static final String URI_CHOOSED = "content://com.android.providers.downloads.documents";
    private static final Logger log = LoggerFactory.getLogger(DownloadsSafUtil.class);
    /**
     * Resolved once when the class loads. Every query, insert and delete below runs against this
     * collection, and row Uris are built by appending "/" + _ID to it.
     */
    private static final Uri DOWNLOAD_URI = buildDownloadUri();

    /**
     * 仅仅返回文件对应的Uri，必要的话，可以用cr或者streamOpen流方式获取数据
     */
    public static final Uri queryUri(String relPath) {
        Context context = ALib.app();
        ContentResolver cr = context.getContentResolver();
        String[] cols = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.Downloads.RELATIVE_PATH
        };
        // Both placeholders are filled from _checkRelPath, so matching is exact on the folder,
        // including its trailing slash, and on the name. For "a/b.txt" the arguments are
        // "Download/a/" and "b.txt".
        String where = String.format("%s=? AND %s=?", MediaStore.Downloads.RELATIVE_PATH, MediaStore.Downloads.DISPLAY_NAME);
        String[] fpaths = _checkRelPath(relPath);
        String[] params = new String[]{fpaths[0], fpaths[1]};
        Uri uri = DOWNLOAD_URI;
        Cursor cu = cr.query(uri, cols, where, params, null);
        try {
            // Only the first row's _ID is read; the other projected columns are not used here. No
            // match returns null. With more than one match, debug builds throw, while release
            // builds take whichever row the cursor yields first.
            int cnt = cu.getCount();
            if (ALib.isDebug() && cnt > 1) {
                throw new IllegalStateException(cnt + "个文件relpath=" + relPath);
            }
            if (cnt <= 0) {
                return null;
            }
            cu.moveToNext();
            String id = cu.getString(0);
            return Uri.parse(uri + "/" + id);
        } finally {
            CommUtil.close(cu);
        }
    }

    /**
     * Performs the same lookup as queryUri, but reads all five projected columns of the matching
     * row. It wraps them in a PathAndIdDocumentFile whose path is RELATIVE_PATH + DISPLAY_NAME and
     * whose Uri is the row Uri, and returns null when nothing matches.
     */
    public static final PathAndIdDocumentFile queryDoc(String relPath) {
        Context context = ALib.app();
        ContentResolver cr = context.getContentResolver();
        String[] cols = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.Downloads.RELATIVE_PATH,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE,
        };
        String where = String.format("%s=? AND %s=?", MediaStore.Downloads.RELATIVE_PATH, MediaStore.Downloads.DISPLAY_NAME);
        String[] fpaths = _checkRelPath(relPath);
        String[] params = new String[]{fpaths[0], fpaths[1]};
        Uri uri = DOWNLOAD_URI;
        Cursor cu = cr.query(uri, cols, where, params, null);
        try {
            int cnt = cu.getCount();
            if (ALib.isDebug() && cnt > 1) {
                throw new IllegalStateException(cnt + "个文件relpath=" + relPath);
            }
            if (cnt <= 0) {
                return null;
            }
            cu.moveToNext();
            int id = cu.getInt(0);
            String displayName = cu.getString(1);
            String relpath = cu.getString(2);
            String dataPath = cu.getString(3);
            String mimeType = cu.getString(4);
            // The where clause forces RELATIVE_PATH to the slash-terminated value from
            // _checkRelPath, so plain concatenation gives for example "Download/a/b.txt".
            String path = relpath + displayName;

            Uri dirUri = Uri.parse(uri + "/" + id);
            PathAndIdDocumentFile dir = new PathAndIdDocumentFile(dataPath, dirUri, path, displayName, id, mimeType);
            dir.setUri(dirUri);
            return dir;
        } finally {
            CommUtil.close(cu);
        }
    }

    /**
     * Splits a file path into {RELATIVE_PATH, DISPLAY_NAME}. It rejects empty input, "/" and
     * anything ending in "/" with IllegalArgumentException, and drops one leading slash. "b.txt"
     * gives {"Download/", "b.txt"}, and "/a/c/b.txt" gives {"Download/a/c/", "b.txt"}.
     */
    private static final String[] _checkRelPath(String relPath) {
        if (CommUtil.isEmpty(relPath) || relPath.equals("/")) {
            throw new IllegalArgumentException("relPath不能为空并且不能为根目录");
        }
        if (relPath.startsWith("/")) {
            relPath = relPath.substring(1);
        }
        if (relPath.endsWith("/")) {
            throw new IllegalArgumentException("relPath不能为文件夹");
        }
        int index = relPath.lastIndexOf("/");
        String fname;
        String fpath = "Download/";
        if (index < 0) {
            fname = relPath;
        } else {
            fname = relPath.substring(index + 1);
            fpath += relPath.substring(0, index) + "/";
        }
        return new String[]{fpath, fname};
    }

    /**
     * Turns a folder path into its RELATIVE_PATH value. "/" means the Download folder itself
     * ("Download/"); otherwise one leading slash is dropped and a trailing slash ensured, so "/a"
     * and "a/" both give "Download/a/". Unlike _checkRelPath, "/" is accepted here.
     */
    private static final String _checkRelDir(String relDir) {
        if (CommUtil.isEmpty(relDir)) {
            throw new IllegalArgumentException("relDir不能为空");
        }
        if (relDir.equals("/")) {
            relDir = "";
        } else {
            if (relDir.startsWith("/")) {
                relDir = relDir.substring(1);
            }
            if (!relDir.endsWith("/")) {
                relDir += "/";
            }
        }
        return "Download/" + relDir;
    }

    /**
     * Inserts a Downloads row for the split path and returns the Uri the resolver gives back. The
     * MIME type column is set only when mimeType is non-null, and no bytes are written by this
     * method.
     */
    public static Uri createFile(String relPath, String mimeType) {
        String[] fpaths = _checkRelPath(relPath);
        String fpath = fpaths[0];
        String fname = fpaths[1];
        Context context = ALib.app();
        ContentResolver cr = context.getContentResolver();
        ContentValues cvs = new ContentValues();
        cvs.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fname);
        cvs.put(MediaStore.Files.FileColumns.DATE_TAKEN, System.currentTimeMillis());
        if (mimeType != null) {
            cvs.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
        }
        cvs.put(MediaStore.MediaColumns.RELATIVE_PATH, fpath);
        return cr.insert(DOWNLOAD_URI, cvs);
    }

    @Deprecated
    public static Uri genUriById(int id) {
        return Uri.parse(String.format("content://com.android.providers.downloads.documents/document/msf:%d", id));
    }

    public static List<Uri> listMediaFile() throws IOException {
        throw new UnsupportedOperationException("如果访问多媒体，请用contentResolver.query(uri...)获取,Download下请用intent便利");
    }

    /**
     * Deletes the rows whose folder and name match the split path and returns the resolver's row
     * count, which is 0 when nothing matched.
     */
    public static int deleteFile(String relPath) {
        Context context = ALib.app();
        ContentResolver cr = context.getContentResolver();
        String where = String.format("%s=? ANd %s=?", MediaStore.Downloads.RELATIVE_PATH, MediaStore.Downloads.DISPLAY_NAME);
        String[] fpaths = _checkRelPath(relPath);
        String[] params = new String[]{fpaths[0], fpaths[1]};
        int cnt = cr.delete(DOWNLOAD_URI, where, params);
        return cnt;
    }

    /**
     * Lists rows whose RELATIVE_PATH equals the folder exactly, so files in its subfolders are not
     * included. A null cursor yields an empty list, and each row is wrapped the same way as in
     * queryDoc.
     */
    public static List<PathAndIdDocumentFile> listFiles(String relDir) {
        Context context = ALib.app();
        ArrayList<PathAndIdDocumentFile> list = new ArrayList<>();
        String[] cols = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.Downloads.RELATIVE_PATH,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE,
        };
        String where = String.format("%s=?", MediaStore.Downloads.RELATIVE_PATH);
        String fpath = _checkRelDir(relDir);
        String[] params = new String[]{fpath};
        ContentResolver cr = context.getContentResolver();
        Cursor cu = cr.query(DOWNLOAD_URI, cols, where, params, null);
        try {
            for (; ; ) {
                if (cu == null || !cu.moveToNext()) {
                    break;
                }

                int id = cu.getInt(0);
                String displayName = cu.getString(1);
                String relpath = cu.getString(2);
                String dataPath = cu.getString(3);
                String mimeType = cu.getString(4);
                String path = relpath + displayName;

                Uri dirUri = Uri.parse(DOWNLOAD_URI + "/" + id);
                PathAndIdDocumentFile dir = new PathAndIdDocumentFile(dataPath, dirUri, path, displayName, id, mimeType);
                dir.setUri(dirUri);
                list.add(dir);
            }
        } finally {
            CommUtil.close(cu);
        }
        return list;
    }

    /**
     * Descends from DOWNLOAD_URI one segment at a time and returns the children of the folder
     * reached before the last segment. For "a/b" it enters "a" and returns a's children; for "b"
     * alone it returns the root's children. A missing or non-folder middle segment returns the
     * children of the deepest folder found.
     */
    public static DocumentFile[] listFiles2(String relPath) {
        Context context = ALib.app();
        DocumentFile doc = DocumentFile.fromSingleUri(context, DOWNLOAD_URI);
        if (!doc.exists()) {
            return new DocumentFile[0];
        }
        if (CommUtil.isEmpty(relPath)) {
            return doc.listFiles();
        }
        // Unlike the other methods, a leading slash is an error here, while one trailing slash is
        // trimmed before splitting.
        if (relPath.startsWith("/")) {
            throw new IllegalStateException("relPath should not start with /:" + relPath);
        }
        if (relPath.endsWith("/")) {
            relPath = relPath.substring(0, relPath.length() - 1);
        }
        String[] names = relPath.split("/");
        for (int i = 0; i < names.length; i++) {
            if (i == names.length - 1) {
                return doc.listFiles();
            }

            try {
                DocumentFile sub = doc.findFile(names[i]);
                if (sub == null || !sub.isDirectory()) {
                    return doc.listFiles();
                }
                doc = sub;
            } catch (UnsupportedOperationException e) {
                TmpDebugUtil.debug(e);
                return new DocumentFile[0];
            }
        }
        throw new UnableToRunHereException("dirs无论有都应该在循环中跳出");
    }

    private static final Uri buildDownloadUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        }
        Uri uri = Uri.parse("content://media/external/downloads");
        return uri;
    }

}
