/*
 * Wraps an existing Drawable and hands that same instance to callers, image views and backgrounds,
 * while remote views throw UnsupportedOperationException.
 */
package me.jzn.alib.drawable;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

public class DefaultDrawableType implements DrawableType {

    private Drawable drawable;

    public DefaultDrawableType(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        // Returns the held instance itself, so every caller and view given it shares one drawable
        // object.
        return drawable;
    }

    @Override
    public void setImageView(ImageView iv) {
        iv.setImageDrawable(drawable);
    }

    @Override
    public void setBackground(View v) {
        v.setBackground(drawable);
    }

    @Override
    @Deprecated
    public void setRemoteViews(RemoteViews remoteViews, int viewId) {
        throw new UnsupportedOperationException("remoteviews不支持drawable类型");
    }
}
