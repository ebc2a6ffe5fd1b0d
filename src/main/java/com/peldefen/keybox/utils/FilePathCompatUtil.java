/*
 * Extends the framework's FilePathCompatUtil with helpers for opening uris, launching the system
 * pickers, and sharing and deleting files. Each picker wraps an AndroidX ActivityResultContract,
 * starts it through RxActivityResult and returns a Maybe of the picked uri or uris. Every picker
 * except openDocTree passes its intent through processInitDir, which sets a starting location and
 * defaults to Downloads. Deletion tries DocumentsContract first and, on Q and later, falls back to
 * a MediaStore delete by _id, with _testCommUri picking the collection. openUri resolves asset and
 * raw-resource file uris itself and hands the rest to the inherited getInputStream.
 */
package com.peldefen.keybox.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.ResUtil;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.utils.DebugUtil;
import me.jzn.framework.utils.TmpDebugUtil;
import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilePathCompatUtil extends me.jzn.framework.utils.compat.FilePathCompatUtil {
    private static final Logger log = LoggerFactory.getLogger(FilePathCompatUtil.class);

    /**
     * Returns true only on Q (API 29) and later, and only when the FileNotFoundException wraps an
     * android.system.ErrnoException, matched by class name rather than instanceof.
     */
    public static boolean isAndroidQException(FileNotFoundException fe) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        Throwable cause = fe.getCause();
        if (cause != null && cause.getClass().getName().equals("android.system.ErrnoException")) {
            return true;
        }

        return false;
    }

    /**
     * 打开给定的uri，支持file:///android_asset/ 和 file:///android_res/raw/
     * @see #getInputStream(Uri)
     */
    public static InputStream openUri(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            String path = uri.getPath();
            //跳过第1段目录，如/android_asset/doraemon，child=doraemon
            String child = path.substring(path.indexOf("/", 1) + 1);
            if (path.startsWith("/android_asset")) {
                return ResUtil.getAssets().open(child);
            }
            if (path.startsWith("/android_res")) {
                // For /android_res/raw/song the child is raw/song, offset is 3, type is raw and
                // name is song; a child without a slash makes offset -1 and substring throws
                // StringIndexOutOfBoundsException.
                int offset = child.indexOf("/", 1);
                String type = child.substring(0, offset);
                String name = child.substring(offset + 1);
                if ("raw".equals(type)) {
                    String pkgName = ALib.app().getPackageName();
                    // getIdentifier looks the raw resource up by name in this app's package and
                    // returns 0 when no such resource exists.
                    int id = ResUtil.getResources().getIdentifier(name, "raw", pkgName);
                    return ResUtil.getRaw(id);
                }
            }
        }
        // Other schemes, other file paths and non-raw resource types all reach the inherited
        // stream opener.
        return FilePathCompatUtil.getInputStream(uri);
    }

    /** 通过PICK选择一个文件 */
    @Deprecated
    public static Maybe<Uri> pick(final Uri initDir, final String mime, RxActivityResult rxARes) {
        // The contract takes no input (null is passed); parseResult turns a cancelled result or a
        // missing intent into null.
        return rxARes.startActivity(null, new ActivityResultContract<Void, Uri>() {
            @Override
            public Intent createIntent(@NonNull Context context, Void input) {
                Intent target = new Intent("android.intent.action.PICK");
                if (mime != null) {
                    target.setType(mime);
                } else {
                    target.setType("*/*");
                }
                target.addCategory(Intent.CATEGORY_OPENABLE);
                target.putExtra(Intent.EXTRA_TITLE, "TITLE");
                Intent chooser = Intent.createChooser(target, "file title");
                // The initial location is set on the chooser wrapper, not on the inner PICK
                // intent.
                processInitDir(chooser, initDir);
                return chooser;
            }

            @Override
            public Uri parseResult(int resultCode, @Nullable Intent intent) {
                if (intent == null || resultCode != Activity.RESULT_OK) {
                    return null;
                }
                return intent.getData();
            }
        });
    }

    @Deprecated
    public static Maybe<Uri> getContent(final Uri initDir, String mime, RxActivityResult rxARes) {
        // mime is the GetContent input, so super.createIntent sets it as the type before the
        // chooser wraps the intent.
        return rxARes.startActivity(mime, new ActivityResultContracts.GetContent() {
            @Override
            public Intent createIntent(@NonNull Context context, String input) {
                Intent intent = super.createIntent(context, input);
                intent.putExtra(Intent.EXTRA_TITLE, "TITLE");
                Intent chooser = Intent.createChooser(intent, "file title");
                processInitDir(chooser, initDir);
                return chooser;
            }
        });
    }

    /** 选择目录，入参为初始目录 */
    @Deprecated
    public static Maybe<Uri> openDocTree(Uri initUri, RxActivityResult rxARes) {
        // initUri is the OpenDocumentTree input, which the contract uses as the starting location;
        // processInitDir is not applied here.
        return rxARes.startActivity(initUri, new ActivityResultContracts.OpenDocumentTree());

    }

    /** 选择单个文档 */
    public static Maybe<Uri> chooseDoc(final Uri initDir, String[] mimes, RxActivityResult rxARes) {
        // mimes are the OpenDocument type filter; the override only adds CATEGORY_OPENABLE and the
        // starting location.
        return rxARes.startActivity(mimes, new ActivityResultContracts.OpenDocument() {
            @Override
            public Intent createIntent(@NonNull Context context, @NonNull String[] input) {
                Intent intent = super.createIntent(context, input);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                processInitDir(intent, initDir);
                return intent;
            }
        });
    }

    /** 多选 */
    public static Maybe<List<Uri>> chooseMultiDocs(final Uri initDir, String[] mimes, RxActivityResult rxARes) {
        // Same as chooseDoc but with OpenMultipleDocuments, so the Maybe carries a list of uris.
        return rxARes.startActivity(mimes, new ActivityResultContracts.OpenMultipleDocuments() {
            @Override
            public Intent createIntent(@NonNull Context context, @NonNull String[] input) {
                Intent intent = super.createIntent(context, input);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                processInitDir(intent, initDir);
                return intent;
            }
        });
    }

    /** 创建文件 */
    public static Maybe<Uri> createFile(final Uri initDir, String fileName, final String mime, RxActivityResult rxARes) {
        // fileName is the CreateDocument input and becomes the suggested name; a non-null mime
        // overrides the type the contract set.
        Maybe<Uri> ret = rxARes.startActivity(fileName, new ActivityResultContracts.CreateDocument() {
            @Override
            public Intent createIntent(@NonNull Context context, @NonNull String input) {
                Intent intent = super.createIntent(context, input);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (mime != null) {
                    intent.setType(mime);
                }
                processInitDir(intent, initDir);
                return intent;
            }
        });
        return ret;
    }

    @Deprecated
    public static Completable shareFile(final Uri uri, String mime, RxActivityResult rxARes, final Activity pltActivity) {
        // Lets the user pick a document starting at uri with a single mime filter, then sends it
        // with ACTION_SEND through a chooser; it completes right after starting the chooser,
        // without waiting for the share.
        return chooseDoc(uri, new String[]{mime}, rxARes)
                .flatMapCompletable(new io.reactivex.functions.Function<Uri, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Uri uri) throws Exception {
                        final String message = "test file share";
                        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // The read grant lets the receiving app open the content uri, and NEW_TASK
                        // is added further down.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ContentResolver contentResolver = ALib.app().getContentResolver();
                        // The share type comes from the content resolver, not from the mime
                        // argument.
                        String type = contentResolver.getType(uri);
                        TmpDebugUtil.debug("type:{}", type);
                        shareIntent.setType(type);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);


                        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        final Intent chooserIntent = Intent.createChooser(shareIntent, message);
                        pltActivity.startActivity(chooserIntent);
                        return Completable.complete();
                    }
                });
    }

    /**
     * Sets EXTRA_INITIAL_URI to initDir, or to the external Downloads collection when initDir is
     * null; MediaStore.Downloads only exists from Q, so older versions get the same location
     * parsed from a literal.
     */
    private static void processInitDir(Intent target, Uri initDir) {
        if (initDir != null) {
            target.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initDir);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                target.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse("content://media/external/downloads"));
            } else {
                target.putExtra(DocumentsContract.EXTRA_INITIAL_URI, MediaStore.Downloads.EXTERNAL_CONTENT_URI);
            }
        }
    }

    /**
     * @param requestCode 请求码
     * @param allUri 准备删除的文件
     *
     */
    public static void deleteFiles(Activity activity, int requestCode, Collection<Uri> allUri) {
        // On R (API 30) and later, createWriteRequest asks the user to grant write access to all
        // the uris at once, and the outcome returns to the activity under requestCode; this path
        // itself deletes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent pi = MediaStore.createWriteRequest(activity.getContentResolver(), allUri);
            try {
                activity.startIntentSenderForResult(pi.getIntentSender(), requestCode,
                        null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                throw new ShouldNotRunHereException(e);
            }
        } else {
            // Below R the uris are deleted one by one; the first missing file aborts the loop with
            // ShouldNotRunHereException, leaving later uris untouched.
            for (Uri uri : allUri) {
                try {
                    deleteFile(uri);
                } catch (FileNotFoundException e) {
                    throw new ShouldNotRunHereException(e);
                }
            }

        }
    }

    /**
     * Picks a MediaStore collection by authority prefix and by the path segment after the volume,
     * since the three share one authority: ".../external/images/media/42" gives the images
     * collection. Returns null when the uri matches none of the three.
     */
    private static Uri _testCommUri(Uri uri) {
        String authority = uri.getAuthority();
        List<String> segments = uri.getPathSegments();
        String collection = segments.size() > 1 ? segments.get(1) : null;
        if (authority.startsWith(MediaStore.Downloads.EXTERNAL_CONTENT_URI.getAuthority()) && "downloads".equals(collection)) {
            return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        }
        if (authority.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority()) && "images".equals(collection)) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        if (authority.startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.getAuthority()) && "audio".equals(collection)) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }

        return null;
    }

    /**
     * 删除文件
     * @throws FileNotFoundException 文件未找到
     */
    public static int deleteFile(Uri uri) throws FileNotFoundException {
        Context context = ALib.app();
        try {
            // Returns 1 when the document provider deletes the uri. Otherwise the fallback below
            // runs; older API levels report the failure as false instead of throwing.
            if (DocumentsContract.deleteDocument(context.getContentResolver(), uri)) {
                return 1;
            }
            throw new UnsupportedOperationException("deleteDocument failed: " + uri);
        } catch (UnsupportedOperationException|SecurityException e){
            //Q及以上，对MediaStore里的uri按_id删除
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri commUri = _testCommUri(uri);
                if (commUri != null) {
                    // The last path segment is taken as the row _id, for example 42 from
                    // .../images/media/42, and delete returns the number of rows removed, which
                    // may be 0.
                    String id = uri.getLastPathSegment();
                    return context.getContentResolver().delete(commUri, String.format("%s=?", MediaStore.MediaColumns._ID), new String[]{id});
                }
            }
            // The original exception is rethrown when the version is below Q or the uri is outside
            // the three collections.
            throw e;
        }
    }

    /** 查询并打印uri对应的记录，返回对应的DocumentFile */
    @Deprecated
    private static DocumentFile getSpecialUriDb(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            // Queries all columns and prints the first row if there is one; an
            // IllegalArgumentException for an unknown uri is only logged, and the DocumentFile is
            // built from the uri either way.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    DebugUtil.printCursor(cursor);
                }
            }

        } catch (IllegalArgumentException e) {
            log.warn("未知的uri:{},未知的URL，无法转换为FILE类型", uri, e);
        } finally {
            // The cursor is closed in finally, whether or not the query threw.
            CommUtil.close(cursor);
        }

        DocumentFile file = null;
        file = DocumentFile.fromSingleUri(ALib.app(), uri);
        return file;
    }

}
