package app.logo;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import app.util.AppUtils;

import com.peldefen.keybox.logores.inner.LogoRes;

import java.io.File;

import me.jzn.alib.drawable.DrawableType;
import me.jzn.alib.drawable.IconDrawableType;

/**
 * One selectable logo from one of three sources. type records which constructor built it:
 * ApplicationInfo, LogoRes or File. value is the key that gets stored; label is only shown.
 */
public class AppInfoItem {
    public Class<?> type;
    public String label;
    public String value;
    public DrawableType icon;
    /** The image file of a logo built from a File; null for the other sources. */
    public File file;
    /**
     * The icon's drawable once sized for a grid cell, so the bounds are worked out only once.
     */
    public Drawable drawable;
    /**
     * Whatever watches this item from outside; LogoChooseView.release drops it.
     */
    public Object listener;

    /**
     * Filled field by field, as when a logo comes back from the chooser as extras.
     */
    public AppInfoItem() {
    }

    public AppInfoItem(ApplicationInfo info) {
        this.type = ApplicationInfo.class;
        CharSequence name = info.loadLabel(AppUtils.appContext.getPackageManager());
        this.label = name == null ? null : name.toString().trim();
        this.value = info.packageName;
        this.icon = app.keybox.util.AppUtils.getAppIcon(info);
    }

    public AppInfoItem(LogoRes res) {
        this.type = LogoRes.class;
        this.label = AppUtils.appContext.getString(res.getLogoNameRes());
        // The enum constant name is stored, so renaming a LogoRes constant changes the stored
        // value.
        this.value = res.name();
        this.icon = new IconDrawableType(Icon.createWithResource(AppUtils.appContext, res.getLogoIconRes()));
    }

    public AppInfoItem(File file) {
        this.type = File.class;
        this.file = file;
        // For a file, value and label are both the file name without its suffix.
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        this.value = this.label = dot > 0 ? name.substring(0, dot) : name;
        this.icon = new IconDrawableType(Icon.createWithFilePath(file.getAbsolutePath()));
    }

    @Override
    public String toString() {
        return label;
    }
}
