/*
 * Fills its constants once, when the class loads. They are the BIN MIME, the platform MIME for csv
 * (null if the platform knows none), an array of a vendor-specific type plus the BIN MIME, and a
 * suffix string. Reading the suffix needs AppUtils.appContext to be set before first use.
 */
package app.file;

import android.content.res.Resources;
import android.webkit.MimeTypeMap;

import app.util.AppUtils;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;

import me.jzn.core.enums.FileFmt;

public abstract class FileMimes {
    public static final String[] mimeTypes;
    public static final String binMime;
    public static final String suffix;
    public static final String csvMime;
    public static final FileFmt jpgFormat=FileFmt.JPG;
    static {
        binMime = FileFmt.BIN.getMime();
        csvMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension("csv");
        mimeTypes = new String[]{ "application/vnd.keybox.file", FileFmt.BIN.getMime()};
        Resources resources = RawResourceUtils.resources;
        suffix = AppUtils.appContext.getString(R.string.suffix);
    }
}
