/*
 * Turns a file or content Uri into a DocumentFile, and tries to attach a real file path and
 * MediaStore data where it can. File URIs map straight to a path. Document URIs from the
 * external-storage, downloads and media providers are decoded from their document id. A few
 * provider authorities get special handling. Everything else is queried through the
 * ContentResolver for MediaStore columns, and getPathAndIdFileFromDb builds a
 * PathAndIdDocumentFile from the first row. If no path can be found, it falls back to a uri-only
 * DocumentFile. Stream helpers open the Uri through the ContentResolver.
 */
package me.jzn.framework.utils.compat;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.ext.PathAndIdDocumentFile;
import me.jzn.framework.ext.PathDocumentFile;
import me.jzn.framework.utils.TmpDebugUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilePathCompatUtil {
    /**
     * These are the document-provider authorities that are compared with uri.getAuthority() below.
     */
    public static final String AUTHROITY_EXTERNAL = "com.android.externalstorage.documents";
    public static final String AUTHROITY_DOWNLOAD = "com.android.providers.downloads.documents";
    public static final String AUTHROITY_MEDIA = "com.android.providers.media.documents";
    /**
     * This one is matched with startsWith, so authorities that begin with this string, such as
     * AUTHROITY_GOOGLE_1 and AUTHROITY_GOOGLE_2, take the same branch.
     */
    public static final String AUTHROITY_GOOGLE = "com.google.android.apps.photos.content";
    public static final String AUTHROITY_GOOGLE_1 = "com.google.android.apps.photos.contentprovider";
    public static final String AUTHROITY_GOOGLE_2 = "com.google.android.apps.photos.content.GooglePhotosImageProvider";
    public static final String AUTHROITY_HUAWEI = "com.huawei.hidisk.fileprovider";

    private static final Logger log = LoggerFactory.getLogger(FilePathCompatUtil.class);


    /**
     * 根据uri获取文件真实路径
     * @param uri
     * @return
     */
    public static DocumentFile getDoccumentFile(Uri uri) {
        String scheme = uri.getScheme();
        // A null scheme matches neither check and throws IllegalArgumentException, like any other
        // scheme that is not file or content.
        if ("file".equals(scheme)) {
            return new PathDocumentFile.PathDocumentFileImpl(new File(uri.getPath()), uri);
        } else if (!"content".equals(scheme)) {
            throw new IllegalArgumentException("Only scheme[file/content] is file uri.Invalide file uri:" + uri);
        }

        Context context = ALib.app();
        // Only document URIs from the three system providers get special handling here. Document
        // URIs from other authorities, and ones not resolved inside a branch, drop to the checks
        // after this block.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            if (AUTHROITY_EXTERNAL.equals(authority)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                // Only the primary volume maps to a path: docId "primary:Download/a.txt" becomes
                // Download/a.txt under AndrPathUtil.getSdcard(). Other volumes fall through to the
                // later checks.
                if ("primary".equalsIgnoreCase(type)) {
                    File file = new File(AndrPathUtil.getSdcard(), split[1]);
                    return new PathDocumentFile.PathDocumentFileImpl(file, uri);
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                String downloadId = DocumentsContract.getDocumentId(uri);
                Uri contentUri;
                // For a prefixed id, "raw:" carries a file path after the colon, which is used
                // directly. Any other prefix keeps only the part after the colon as the id.
                if (downloadId.contains(":")) {
                    String[] split = downloadId.split(":");
                    String idType = split[0];
                    if ("raw".equals(idType)) {
                        DocumentFile doc = DocumentFile.fromSingleUri(ALib.app(), uri);
                        return new PathDocumentFile.PathDocumentFileImpl(new File(split[1]), uri);
                    }

                    TmpDebugUtil.debug("download uri special docId:{}[{}]", downloadId, uri);
                    downloadId = split[1];
                    // On Android Q and later, the id is looked up by _id in MediaStore.Downloads,
                    // and if no row is found the original uri is queried instead. On older
                    // versions it goes on to the public downloads uri below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        contentUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                        PathAndIdDocumentFile file = getFromDbByDocId(context, contentUri, downloadId, uri, idType);
                        if (file != null) {
                            return file;
                        } else {
                            return getFromDbByUri(context, uri);
                        }
                    }
                }
                contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(downloadId));
                return getFromDbByUri(context, contentUri);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String idType = split[0];
                Uri contentUri = null;
                // docId "image:42" selects the Images collection and queries _id=42. An unknown
                // prefix leaves contentUri null, skips the id lookup and queries the original uri.
                if ("image".equals(idType)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(idType)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(idType)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else if ("raw".equals(idType)) {
                    return new PathDocumentFile.PathDocumentFileImpl(new File(split[1]), uri);
                }

                PathAndIdDocumentFile file = contentUri == null ? null : getFromDbByDocId(context, contentUri, split[1], uri, idType);
                if (file != null) {
                    return file;
                } else {
                    return getFromDbByUri(context, uri);
                }
            }
        }

        // Reached by URIs that are not document URIs, and by document URIs not resolved above.
        String authority = uri.getAuthority();
        if (AUTHROITY_HUAWEI.equals(authority)) {
            String prefix = File.separator + "root";
            // For this provider, a path like /root/storage/emulated/0/a.txt becomes the file
            // /storage/emulated/0/a.txt. Other paths give a uri-backed DocumentFile with no file
            // path.
            if (uri.getPath().startsWith(prefix)) {
                File file = new File(uri.getPath().replace(prefix, ""));
                return DocumentFile.fromFile(file);
            }
            return DocumentFile.fromSingleUri(ALib.app(), uri);
        } else if (authority.startsWith(AUTHROITY_GOOGLE)) {
            // The last path segment is used as a file path.
            File file = new File(uri.getLastPathSegment());
            return DocumentFile.fromFile(file);
        }

        // ContentProvider
        return getFromDbByUri(context, uri);
    }

    private static PathAndIdDocumentFile getFromDbByDocId(Context context, Uri contentUri, String id, Uri uri, String idType) {
        // Sets uri and idType only when a row was found. A null result lets the callers fall back
        // to querying by uri.
        PathAndIdDocumentFile file = getPathAndIdFileFromDb(context, contentUri, "_id=?", new String[]{id});
        if (file != null) {
            file.setUri(uri);
            file.setIdType(idType);
        }
        return file;
    }

    @Nullable
    private static DocumentFile getFromDbByUri(Context context, Uri uri) {
        // If the query throws IllegalArgumentException, the uri is logged and a DocumentFile built
        // from the uri alone is returned. When the query returns no row, the result is null.
        try {
            PathAndIdDocumentFile file = getPathAndIdFileFromDb(context, uri, null, null);
            if (file != null) {
                file.setUri(uri);
            }
            return file;
        } catch (IllegalArgumentException e) {
            log.warn("未知的uri:{}, 可能是系统文件，无法找到Path信息", uri, e);
            return DocumentFile.fromSingleUri(context, uri);
        }
    }

    private static PathAndIdDocumentFile getPathAndIdFileFromDb(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        final String column_id = MediaStore.MediaColumns._ID;
        final String column_relativePath = MediaStore.MediaColumns.RELATIVE_PATH;
        final String column_name = MediaStore.MediaColumns.DISPLAY_NAME;
        final String column_data = MediaStore.MediaColumns.DATA;
        final String column_mimeType = MediaStore.MediaColumns.MIME_TYPE;
        final String[] projection = {column_id, column_relativePath, column_name, column_data, column_mimeType};
        try {
            // Columns are read by position with cur++, so their order must match projection. Only
            // the first row is used, and the cursor is closed in finally even when reading throws.
            cursor = context.getContentResolver().query(uri, projection, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                int cur = 0;
                int id = cursor.getInt(cur++);
                String path = cursor.getString(cur++);
                String fileName = cursor.getString(cur++);
                String filePath = cursor.getString(cur++);
                String mimeType = cursor.getString(cur++);
                // Joins RELATIVE_PATH with DISPLAY_NAME, so "Download/" and "a.txt" give
                // "Download/a.txt". DATA is passed separately as filePath.
                String relativePath = new File(path, fileName).getPath();
                PathAndIdDocumentFile doc = new PathAndIdDocumentFile(filePath, uri, relativePath, fileName, id, mimeType);
                return doc;
            }
        } finally {
            CommUtil.close(cursor);
        }
        return null;
    }

    @Deprecated
    public static InputStream getInputStream(Uri fileUri) throws FileNotFoundException {
        return ALib.app().getContentResolver().openInputStream(fileUri);
    }

    public static OutputStream getOutputStream(Uri fileUri) throws FileNotFoundException {
        try {
            return ALib.app().getContentResolver().openOutputStream(fileUri);
        } catch (FileNotFoundException e) {
            // The rethrown exception carries only the uri in its message, and the original
            // exception is not attached as its cause.
            throw new FileNotFoundException("uri:" + fileUri);
        }
    }

}
