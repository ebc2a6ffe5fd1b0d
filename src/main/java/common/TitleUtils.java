package common;

import android.content.Context;

import me.jzn.alib.ALib;

/**
 * Parts of screen titles.
 */
public final class TitleUtils {
    /** The app's name, put after a title such as "关于" (about). */
    public static String getTitleSuffix() {
        Context app = ALib.app();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
