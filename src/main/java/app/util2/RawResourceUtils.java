/*
 * Reads raw resources as UTF-8 text.
 */
package app.util2;

import me.jzn.core.utils.StrUtil;
import android.content.res.Resources;

import app.util.AppUtils;

import java.io.InputStream;

public abstract class RawResourceUtils {
    public RawResourceUtils() {
    }

    /**
     * Set when the class loads, so AppUtils.appContext must already exist before this class is
     * first touched.
     */
    public static final Resources resources = AppUtils.appContext.getResources();

    //reads a raw resource, not an asset.
    public static String readRawText(int resId) {
        byte[] bytes = com.bumptech.glide.AppHelpers.readAllBytes(resources.openRawResource(resId));
        return StrUtil.newUtf8(bytes);
    }
}
