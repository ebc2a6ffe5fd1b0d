/*
 * Gives static access to app resources and layout inflation. A Resources object is captured from
 * ALib.app() when the class is first loaded and reused by most getters, so ALib must have its
 * application before anything here is touched. A few methods instead call ALib.app() on each use.
 * The inflate variants differ in where the LayoutInflater's context comes from and whether the
 * view is attached to the parent. Each returns the view through an unchecked cast to the caller's
 * type.
 */
package me.jzn.alib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ArrayRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.annotation.XmlRes;
import androidx.core.content.ContextCompat;

import java.io.InputStream;

import me.jzn.alib.ALib;
import me.jzn.core.utils.IoUtil;
import me.jzn.core.utils.StrUtil;

/**
 * Resource resources 相关Util
 */
@SuppressWarnings("deprecation")
public class ResUtil {
    private static Resources sResources;

    static {
        // If ALib.app() cannot supply resources here, the failure happens in the static
        // initializer, and the class cannot be used afterwards.
        sResources = ALib.app().getResources();
    }

    /**
     * 没有parent，不会解析根布局的width,height,margin
     */
    @NonNull
    public static <T extends View> T inflate(Context context, @LayoutRes int ltId) {
        // A wrong target type is not caught here; the ClassCastException surfaces at the caller's
        // assignment.
        return (T) LayoutInflater.from(context).inflate(ltId, null);
    }

    public static <T extends View> T inflate(@LayoutRes int ltId, ViewGroup parent) {
        @SuppressWarnings("ConstantConditions")
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent without attaching lets it build the root's layout params from its
        // width, height and margin attributes, which the parentless overload skips.
        T view = (T) inflater.inflate(ltId, parent, false);//false：不添加到parent
        return view;
    }

    /**
     * 内部会调用{@link ViewGroup#addView(View, ViewGroup.LayoutParams)}.<br/>
     * <code>parent</code> cannot be <code>null</code>
     *
     * @see ViewGroup#addView(View, ViewGroup.LayoutParams)
     */
    public static <T extends View> T inflateAndAdd(@LayoutRes int ltId, ViewGroup parent) {
        @SuppressWarnings("ConstantConditions")
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With attachToRoot true, LayoutInflater returns parent, so the inflated view is taken
        // as the last child that was just added to parent.
        inflater.inflate(ltId, parent, true);
        T view = (T) parent.getChildAt(parent.getChildCount() - 1);
        return view;
    }

    /**
     * 同{@link #inflateAndAdd(int, ViewGroup)} ,提供方法，使其不用通过parent来拿到context
     *
     * @see #inflateAndAdd(int, ViewGroup)
     */
    @Deprecated
    public static <T extends View> T inflateAndAdd(Context context, @LayoutRes int ltId, ViewGroup parent) {
        @SuppressWarnings("ConstantConditions")
        LayoutInflater inflater = LayoutInflater.from(context);
        // Same return rule as above: the inflated view is the last child added to parent.
        inflater.inflate(ltId, parent, true);
        T view = (T) parent.getChildAt(parent.getChildCount() - 1);
        return view;
    }

    @Deprecated
    public static <T extends View> T inflate(Context context, @LayoutRes int ltId, ViewGroup parent) {
        @SuppressWarnings("ConstantConditions")
        LayoutInflater inflater = LayoutInflater.from(context);
        // Works like the two-argument form, except the inflater uses the given context, whose
        // theme can differ from the parent's.
        T view = (T) inflater.inflate(ltId, parent, false);
        return view;
    }

    public static String getString(@StringRes int id) {
        return ALib.app().getString(id);
    }

    public static int getInt(@IntegerRes int id) {
        return sResources.getInteger(id);
    }

    public static int[] getIntArray(@ArrayRes int id) {
        return sResources.getIntArray(id);
    }

    public static boolean getBoolean(@BoolRes int res) {
        return sResources.getBoolean(res);
    }

    public static String getString(@StringRes int id, Object... formatArgs) {
        // The string resource is used as a format pattern: a resource "%d items" with argument 3
        // gives "3 items".
        return ALib.app().getString(id, formatArgs);
    }

    public static String[] getStringArray(@ArrayRes int id) {
        return sResources.getStringArray(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(ALib.app(), id);
    }

    /**
     * 从资源中获取颜色
     *
     * @see ContextCompat#getColor(Context, int)
     */
    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(ALib.app(), id);
    }

    public static int getDimen(@DimenRes int id) {
        // getDimensionPixelSize rounds to whole pixels and turns any non-zero size into at least
        // one pixel, so 0.4px becomes 1.
        return sResources.getDimensionPixelSize(id);
    }

    public static TypedArray obtainTypedArray(@ArrayRes int res) {
        // The caller should recycle the returned TypedArray when done with it.
        return sResources.obtainTypedArray(res);
    }

    /**
     * 一次性读取完，字符编码为UTF-8。</br>
     * big file maybe not work.
     */
    public static String readUtf8FromRaw(@RawRes int raw) {
        byte[] bytes = IoUtil.readAll(getRaw(raw));
        return StrUtil.newUtf8(bytes);
    }

    /**
     * 从raw资源中获取对应文件的流
     */
    public static InputStream getRaw(@RawRes int raw) {
        // Each call opens a new stream, and closing it is left to the caller.
        return sResources.openRawResource(raw);
    }

    @SuppressLint("ResourceType")
    public static XmlResourceParser getXml(@XmlRes int resId) {
        return sResources.getXml(resId);
    }

    public static Resources getResources() {
        return sResources;
    }

    public static AssetManager getAssets() {
        // Assets come from ALib.app() on each call rather than from the cached Resources.
        return ALib.app().getAssets();
    }

}
