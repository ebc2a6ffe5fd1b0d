package mediafiles;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

/** Paths and Uris of picked media files. */
public final class MediaPaths {
    private MediaPaths() {
    }

    /** A picked item without a path takes its real path, so availablePath is never empty. */
    public static void normalize(LocalMedia media) {
        if (TextUtils.isEmpty(media.getPath()) && !TextUtils.isEmpty(media.getRealPath())) {
            media.setPath(media.getRealPath());
        }
    }

    /** A content:// or file:// string as it is; a plain path as a file: Uri. */
    public static Uri parseUri(String path) {
        if (PictureMimeType.isContent(path) || path.startsWith("file://")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    /** The file of a plain path or of a file:// Uri string. */
    public static File fromPath(String path) {
        if (path.startsWith("file://")) {
            return new File(Uri.parse(path).getPath());
        }
        return new File(path);
    }

    /** The file extension for a compress format: jpg, png or webp. */
    public static String extensionOf(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.JPEG) {
            return "jpg";
        }
        if (format == Bitmap.CompressFormat.PNG) {
            return "png";
        }
        return "webp";
    }
}
