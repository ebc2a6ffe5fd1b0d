/*
 * File and document helpers built on FilePathCompatUtil. They pick a picker's starting folder,
 * delete a document with a MediaStore fallback on Android 10 and newer, and detect
 * FileNotFoundExceptions caused by an errno error. They also open streams that can reach assets
 * and res/raw, and turn a file into a FileProvider content Uri. The picker contracts in this
 * package set their starting location through setInitialUri.
 */
package app.keybox.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;


import me.jzn.alib.utils.ResUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import me.jzn.framework.utils.compat.FilePathCompatUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FileUtils extends FilePathCompatUtil {
    public static final Logger LOG = LoggerFactory.getLogger(FileUtils.class);

    public static void setInitialUri(Intent intent, Uri uri) {
        // A given uri is always used. With null, Android O and newer start in the Download folder
        // of primary storage, and older versions add no extra.
        if (uri != null)
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //默认定位到Download目录
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildRootUri("com.android.externalstorage.documents", "primary:Download"));
        }
    }

    /**
     * 用于polyfill DocumentsContract.deleteDocument，删除文档。
     */
    public static void deleteDocument(Uri documentUri) throws FileNotFoundException {
        ContentResolver resolver = app.util.AppUtils.appContext.getContentResolver();
        try {
            DocumentsContract.deleteDocument(resolver, documentUri);
        } catch (UnsupportedOperationException | SecurityException e) {
            // Below Android Q the failure is rethrown unchanged; the MediaStore path is tried only
            // on Q and newer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                throw e;
            }

            final String authority = documentUri.getAuthority();
            Uri target = null;
            // The document uri is matched by string prefix against the Downloads, Images and Audio
            // collections, in that order, and the first match wins.
            if (documentUri.toString().startsWith(MediaStore.Downloads.EXTERNAL_CONTENT_URI.toString())) {
                target = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            } else if (documentUri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                target = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (documentUri.toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString())) {
                target = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            if (target != null) {
                // The last path segment is used as the row id; a uri ending in /42 deletes the row
                // with _id 42.
                final String id = documentUri.getLastPathSegment();
                resolver.delete(target, "_id=?", new String[]{id});
            } else {
                // Uris outside those three collections rethrow the original exception.
                throw e;
            }
        }
    }

    /**
     * 在Android 10及以上，判断异常是否由android.system.ErrnoException引起。
     */
    public static boolean isErrnoException(final FileNotFoundException ex) {
        // Before Android Q this always returns false. From Q on, only the direct cause's class
        // name is checked, so an ErrnoException nested deeper is not seen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Throwable cause = ex.getCause();
            if (cause != null) {
                Class<? extends Throwable> errnoCl = cause.getClass();
                String ename = errnoCl.getName();
                if (ename.equals("android.system.ErrnoException")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 打开输入流，并且支持assets,res下的raw资源。
     *
     * @param uri 普通的Uri，或以file:///android_asset/、file:///android_res/开头的Uri。
     * @return Uri对应的输入流。
     * @throws IOException 出错。
     */
    public static InputStream openInputStream(Uri uri) throws IOException {
        //允许直接打开assets下的文件
        if ("file".equals(uri.getScheme())) {
            String path = uri.getPath();
            int p = path.indexOf("/", 1);
            String p2 = path.substring(p + 1);
            if (path.startsWith("/android_asset")) {
                return app.util.AppUtils.appContext.getAssets().open(p2);
            } else if (path.startsWith("/android_res")) {
                /**
                 * 打开res/raw下的资源文件，
                 * 它形式为android_res/raw/test_demo
                 */
                int p1 = p2.indexOf("/", 1);
                // For p2 raw/test_demo, p1 is 3, giving dirType raw and rawFileName test_demo; the
                // name is then resolved to a raw resource id.
                String dirType = p2.substring(0, p1);
                String rawFileName = p2.substring(p1 + 1);
                if ("raw".equals(dirType)) {
                    String packageName = app.util.AppUtils.appContext.getPackageName();
                    Resources res = ResUtil.getResources();
                    return res.openRawResource(res.getIdentifier(rawFileName, "raw", packageName));
                }
            }
        }
        // Non-file uris, other file paths, and android_res paths whose folder is not raw are all
        // opened by the inherited getInputStream.
        return getInputStream(uri);
    }

    /**
     * 获得Intent可以使用的导出文件的uri.
     *
     * @param exportedFile 导出的文件.
     * @return 分享的uri.
     */
    public static Uri getFileUri(Context context, File exportedFile) {
        // The authority is the package name plus .fileprovider. It must match the FileProvider
        // declared for the app, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", exportedFile);
    }
}
