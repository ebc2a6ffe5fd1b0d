package me.xqs.framework.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * 处理Drawable相关的工具类
 */
public class DrawableUtil {

    /**
     * 着色
     * @param drawable 待着色的drawable
     * @param tintColor 着色的颜色
     * @return 着色后的drawable
     */
    public static final Drawable tint(Drawable drawable, int tintColor) {
        // Tint must be applied to the wrapped drawable. Callers must use the returned object, not
        // the argument, for the tint to show.
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapDrawable, tintColor);
        return wrapDrawable;
    }
}
