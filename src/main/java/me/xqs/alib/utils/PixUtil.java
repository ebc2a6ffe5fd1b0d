/*
 * Converts between dp and pixels using the system display density from AndrUtil.
 */
package me.xqs.alib.utils;

import android.util.TypedValue;

public class PixUtil {
    public static int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, AndrUtil.getDisplayMetrics());
    }

    public static int px2dp(float pxValue) {
        final float scale = AndrUtil.getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: at density 2, 15 px gives 7.5 + 0.5, so 8 dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
