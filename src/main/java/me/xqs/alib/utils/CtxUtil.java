/*
 * Static shortcuts that resolve resources, assets, the content resolver and permission state
 * through the ALib application context. init must run once after the ALib app exists and before
 * either inflate method, because it builds the shared LayoutInflater they use. The other methods
 * read ALib.app() on every call.
 */
package me.xqs.alib.utils;

import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;

import me.jzn.alib.ALib;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CtxUtil {

    private final static Logger log = LoggerFactory.getLogger(CtxUtil.class);


    /**
     * Set only by init and null until then.
     */
    private static LayoutInflater sInflater;

    public static void init() {
        // Fails fast when ALib has no application yet, since the inflater is built from it.
        if (ALib.app() == null) {
            throw new RuntimeException("the app has NOT been inited!");
        }
        sInflater = LayoutInflater.from(ALib.app());
    }

    public static View inflate(@LayoutRes int resId) {
        // With a null parent the view is not attached, and its root layout params are ignored.
        return sInflater.inflate(resId, null);
    }

    public static View inflate(@LayoutRes int resId, ViewGroup parent) {
        // With a non-null parent the inflated view is attached to it, and the parent is returned.
        return sInflater.inflate(resId, parent);
    }

    public static String getString(@StringRes int resId) {
        return ALib.app().getString(resId);
    }

    public static int getInt(@IntegerRes int resId) {
        return ALib.app().getResources().getInteger(resId);
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        return ALib.app().getString(resId, formatArgs);
    }

    public static String[] getStringArray(@ArrayRes int resId) {
        return ALib.app().getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(ALib.app(), resId);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(ALib.app(), resId);
    }

    public static int getDimen(@DimenRes int resId) {
        // Converts the dimension to whole pixels for the current density.
        return ALib.app().getResources().getDimensionPixelSize(resId);
    }

    public static Bitmap getBitmap(@DrawableRes int resId) {
        // Valid only when the drawable is a BitmapDrawable; other kinds, such as vector drawables,
        // fail the cast with ClassCastException.
        return ((BitmapDrawable) getDrawable(resId)).getBitmap();
    }

    public static AssetManager getAsset() {
        return ALib.app().getAssets();
    }

    public static InputStream getRaw(@RawRes int resId) {
        // The caller owns the returned stream and must close it.
        return ALib.app().getResources().openRawResource(resId);
    }

    public static ContentResolver getContentResolver() {
        return ALib.app().getContentResolver();
    }

    public static boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(ALib.app(), permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

}
