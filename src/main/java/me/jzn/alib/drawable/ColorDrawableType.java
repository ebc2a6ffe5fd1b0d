/*
 * Uses a plain color int as an image source. It can become a ColorDrawable or a view's background
 * color, while image-view content and remote views throw UnsupportedOperationException.
 */
package me.jzn.alib.drawable;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

/**
 * 表示color直接作为drawables
 */
public class ColorDrawableType implements DrawableType {
    private int color;

    public ColorDrawableType(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    public Drawable getDrawable() {
        // A new ColorDrawable is built on each call.
        return new ColorDrawable(color);
    }

    @Override
    public void setImageView(ImageView iv) {
        throw new UnsupportedOperationException("ImageView不支持color作为前景,请试试setBackground(color)");
    }

    @Override
    public void setBackground(View v) {
        // Sets the color directly instead of wrapping it in a drawable.
        v.setBackgroundColor(color);
    }

    @Override
    @Deprecated
    public void setRemoteViews(RemoteViews remoteViews, int viewId) {
        throw new UnsupportedOperationException("remoteviews不支持color类型");
    }
}
