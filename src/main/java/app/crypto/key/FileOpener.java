/*
 * Opens a file through a chooser with a view intent whose MIME type is guessed from the extension,
 * and logs instead of throwing when no app can take it.
 */
package app.crypto.key;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import app.keybox.util.FileUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens an attached file with an app that can view it, through the app's FileProvider and a
 * chooser.
 */
public final class FileOpener {
    private static final Logger LOG = LoggerFactory.getLogger(FileOpener.class);

    public static void open(Context context, File file) {
        Uri uri = FileUtils.getFileUri(context, file);
        String name = file.getName();
        // lastIndexOf takes the last suffix, so "a.tar.GZ" gives "gz". A name with no dot gets no
        // guess.
        int dot = name.lastIndexOf('.');
        String mime = null;
        if (dot >= 0) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, mime == null ? "*/*" : mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NEW_TASK lets a context that is not an activity start the chooser.
        Intent chooser = Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            LOG.warn("no app opens {}", name, e);
        }
    }
}
