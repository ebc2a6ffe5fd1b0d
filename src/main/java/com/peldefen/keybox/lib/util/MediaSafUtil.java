/*
 * Helpers for the shared media store and for picking content. One saves a Bitmap through
 * MediaStore.Images.Media.insertImage and announces it to the media scanner. Another inserts an
 * image row with name, description and MIME type, and a third launches the content picker through
 * an RxActivityResult.
 */
package com.peldefen.keybox.lib.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContracts;

import io.reactivex.Maybe;

import java.io.IOException;
import java.util.List;

import me.jzn.alib.ALib;
import me.jzn.framework.utils.compat.FilePathCompatUtil;
import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaSafUtil extends FilePathCompatUtil {
    private static final Logger log = LoggerFactory.getLogger(MediaSafUtil.class);

    public static Uri saveBitmapToPicktures(Bitmap bmp, String filename, String descript) {
        String str = MediaStore.Images.Media.insertImage(ALib.app().getContentResolver(), bmp, filename, descript);
        // insertImage returns the new item's Uri as a string, or null when the insert fails. Null
        // is passed straight back and no broadcast is sent.
        if (str == null) {
            return null;
        }
        Uri uri = Uri.parse(str);
        // 通知图库更新
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        ALib.app().sendBroadcast(scannerIntent);
        return uri;
    }

    public static Uri insertImageFile(Uri uri, String mimeType, String filename, String description, byte[] data) throws IOException {
        Context context = ALib.app();
        ContentResolver cr = context.getContentResolver();
        ContentValues cvs = new ContentValues();
        cvs.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        cvs.put(MediaStore.Images.Media.DESCRIPTION, description);
        cvs.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // Returns the Uri the resolver assigns to the new row in the external images collection,
        // or null if the insert is refused.
        uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cvs);
        return uri;
    }

    public static List<Uri> listMediaFile() throws IOException {
        throw new UnsupportedOperationException("如果访问多媒体，请用contentResolver.query(uri...)获取,Download下请用intent便利");
    }

    /**
     * The key is handed to the RxActivityResult together with a GetContent contract; the returned
     * Maybe carries the chosen content Uri.
     */
    public static Maybe<Uri> chooseMedia(String key, RxActivityResult doer) {
        Maybe<Uri> uri = doer.startActivity(key, new ActivityResultContracts.GetContent());
        return uri;
    }

}
