/*
 * Represents a drawable by its resource id and passes the id straight to each target, so image
 * views, backgrounds and remote views resolve it themselves. Only getDrawable resolves it here,
 * through ResUtil.
 */
package me.jzn.alib.drawable;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import me.jzn.alib.utils.ResUtil;

/**
 * 功能: drawable resid
 */
public class ResDrawableType implements DrawableType {

    private int resId;

    public ResDrawableType(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public Drawable getDrawable() {
        return ResUtil.getDrawable(resId);
    }

    @Override
    public void setImageView(ImageView iv) {
        // The image view resolves the id itself, with its own context.
        iv.setImageResource(resId);
    }

    @Override
    public void setBackground(View v) {
        v.setBackgroundResource(resId);
    }

    @Override
    public void setRemoteViews(RemoteViews remoteViews, int viewId) {
        // Only the id is sent to the remote view, which resolves it when applied.
        remoteViews.setImageViewResource(viewId, resId);
    }
}
