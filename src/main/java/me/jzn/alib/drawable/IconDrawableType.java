/*
 * Wraps an Icon and loads it only when needed. getDrawable and setBackground load a new drawable
 * on each call, while image views and remote views receive the Icon itself. When Core.isDebug() is
 * true, the constructor rejects icons whose URI points at a file.
 */
package me.jzn.alib.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import me.jzn.alib.ALib;
import me.jzn.core.Core;

/**
 * 从icon创建, 使用icon加载图片
 */
public class IconDrawableType implements DrawableType {
    private Icon icon;

    public IconDrawableType(Icon icon) {
        this.icon = icon;
        if (Core.isDebug()) {
            // IconCompat is used to read the icon's type and URI; the check runs only while
            // debugging, so otherwise any icon is accepted.
            IconCompat iconCompat = IconCompat.createFromIcon(ALib.app(), icon);
            if (iconCompat.getType() == Icon.TYPE_URI) {
                Uri uri = iconCompat.getUri();
                if (uri != null) {
                    if (_isFileUri(uri)) {
                        throw new IllegalArgumentException("请确保Icon的来源不是File,否则会资源泄露!");
                    }
                }
            }
        }
    }

    private static boolean _isFileUri(Uri uri) {
        // A URI with no scheme and an absolute path, such as "/sdcard/a.png", counts as a file, as
        // does any URI with the file scheme.
        if (uri.getScheme() == null && uri.getPath().startsWith("/")) {
            return true;
        }
        String file = "file";
        return file.equals(uri.getScheme());
    }

    public Icon getIcon() {
        return icon;
    }

    @Override
    public Drawable getDrawable() {
        // Loads synchronously with the app context on every call.
        return icon.loadDrawable(ALib.app());
    }

    @Override
    public void setImageView(ImageView iv) {
        iv.setImageIcon(icon);
    }

    @Override
    public void setBackground(View v) {
        // Loads with the view's own context rather than the app's.
        v.setBackground(icon.loadDrawable(v.getContext()));
    }

    @Override
    public void setRemoteViews(RemoteViews remoteViews, int viewId) {
        remoteViews.setImageViewIcon(viewId, icon);
    }
}
