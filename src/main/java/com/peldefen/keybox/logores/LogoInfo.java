/*
 * Describes one selectable logo, built from an installed app, a built-in LogoRes entry or an image
 * file. Each constructor fills the same display label, storage value and icon source, and records
 * the source class in type. A Drawable loaded elsewhere can be kept on the instance through
 * setCache and read back with getCache.
 */
package com.peldefen.keybox.logores;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.peldefen.keybox.logores.inner.LogoRes;

import java.io.File;

import me.jzn.alib.ALib;
import me.jzn.alib.drawable.DrawableType;
import me.jzn.alib.drawable.ResDrawableType;
import me.jzn.alib.utils.ResUtil;
import me.jzn.core.utils.FileUtil;
import me.jzn.core.utils.StrUtil;

public class LogoInfo {

    private Drawable iconCache;//icon缓存

    public Class<?> type;//来源

    public String label;//名称, 用户看到

    /**
     * This is the package name for apps, the LogoRes constant name for built-ins, and the same
     * text as label for files.
     */
    public String value;//用来存储,和label区分开来

    public DrawableType icon;//图标取值

    public LogoInfo(ApplicationInfo info) {
        this.type = ApplicationInfo.class;
        label = StrUtil.trim(info.loadLabel(ALib.app().getPackageManager()));
        value = info.packageName;
        icon = DrawableType.fromLogo(info);
    }

    public LogoInfo(LogoRes res) {
        this.type = LogoRes.class;
        label = ResUtil.getString(res.getLogoNameRes());
        value = res.name();
        icon = new ResDrawableType(res.getLogoIconRes());
    }

    public LogoInfo(File file) {
        this.type = File.class;
        value = label = FileUtil.getPrefix(file.getName());
        icon = DrawableType.fromFile(file);
    }

    public void setCache(Drawable iconCache) {
        this.iconCache = iconCache;
    }

    public Drawable getCache() {
        return iconCache;
    }

    @Override
    public String toString() {
        return label;
    }

}
