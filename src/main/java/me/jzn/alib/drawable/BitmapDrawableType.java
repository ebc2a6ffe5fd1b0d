/*
 * Wraps a bitmap so it can serve as a Drawable, an image view's content, a view background or a
 * remote view image. getDrawable builds its BitmapDrawable with the app's resources, while
 * setBackground builds one with the view context's resources.
 */
package me.jzn.alib.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import me.jzn.alib.ALib;

/**
 * Bitmap drawable
 * <p>
 * 注意每次create都是new的一个.
 */
public class BitmapDrawableType implements DrawableType {

    private Bitmap bitmap;

    public BitmapDrawableType(Bitmap drawable) {
        bitmap = drawable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public Drawable getDrawable() {
        return new BitmapDrawable(ALib.app().getResources(), bitmap);
    }

    @Override
    public void setImageView(ImageView iv) {
        // The bitmap is handed over directly, without a drawable wrapper.
        iv.setImageBitmap(bitmap);
    }

    @Override
    public void setBackground(View v) {
        v.setBackground(new BitmapDrawable(v.getContext().getResources(), bitmap));
    }

    @Override
    public void setRemoteViews(RemoteViews remoteViews, int viewId) {
        // The bitmap itself is given to the remote view.
        remoteViews.setImageViewBitmap(viewId, bitmap);
    }
}
