/*
 * Defines one interface for image sources that can produce a Drawable and apply themselves to an
 * ImageView, a view background or a RemoteViews item. It also has static factories that pick an
 * implementation. fromUri and fromLogo return an Icon-backed type on API 23 (M) and later, and
 * otherwise decode into a plain Drawable. fromFile always decodes the file directly.
 */
package me.jzn.alib.drawable;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import me.jzn.alib.ALib;

/**
 * 功能: 用于抽象剧透各种不同img类型的实体
 * <p>
 * 例如resid; drawable; uri; file; bitmap; 它们最终都转成drawable在app中显示出来
 */
public interface DrawableType {

    /**
     * 获取drawable对象
     * <p>
     * 注意每次此调用并不一定都new的一个
     */
    Drawable getDrawable();

    /**
     * 设置DrawableType为imageview的前景,这样就可以作为drawable显示出来了
     * <p>
     * 由于bitmap,icon,resid等方式可以转为drawable, 所以这里才有个drawable前景的用
     */
    void setImageView(ImageView iv);

    /**
     * 设置为背景
     */
    void setBackground(View v);

    /**
     * 给remote view设置 drawable
     */
    void setRemoteViews(RemoteViews remoteViews, int viewId);

    /**
     * Create from uri
     */
    static DrawableType fromUri(final Uri uri) {
        DrawableType ret;
        // On M and later the Icon only keeps the content URI, so nothing is opened or decoded
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Icon icon = Icon.createWithContentUri(uri);
            ret = new IconDrawableType(icon);
        } else {
            InputStream is = null;
            try {
                is = ALib.app().getContentResolver().openInputStream(uri);
                // The stream is decoded in full here, before the finally block closes it.
                Drawable drawable = Drawable.createFromResourceStream(ALib.app().getResources(), null, is, null);
                ret = new DefaultDrawableType(drawable);
            } catch (FileNotFoundException e) {
                // A missing URI is turned into an unchecked IllegalArgumentException, so callers
                // need no checked handling.
                throw new IllegalArgumentException("无法找到uri:" + uri);
            } finally {
                // Closing in finally runs on success and on failure, and any close error is
                // ignored.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Create from file
     *
     * @see #fromUri(Uri) 比如大图文件，适合用uri
     */
    static DrawableType fromFile(final File file) {
        DrawableType ret;
        String path = file.getAbsolutePath();
        // Decodes the whole file on the calling thread.
        Drawable drawable = Drawable.createFromPath(path);
        ret = new DefaultDrawableType(drawable);
        return ret;
    }

    /**
     * Create from app icon
     */
    static DrawableType fromLogo(final ApplicationInfo appInfo) {
        DrawableType ret;
        // An icon id of 0 means the app declares no icon resource. That case, like older APIs,
        // falls back to loadIcon, which uses the package manager's default icon.
        if (appInfo.icon != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Icon icon = Icon.createWithResource(appInfo.packageName, appInfo.icon);
            ret = new IconDrawableType(icon);
        } else {
            Drawable drawable = appInfo.loadIcon(ALib.app().getPackageManager());
            ret = new DefaultDrawableType(drawable);
        }
        return ret;
    }

}
