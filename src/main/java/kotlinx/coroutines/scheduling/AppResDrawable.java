package kotlinx.coroutines.scheduling;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import me.jzn.alib.drawable.ResDrawableType;

/**
 * An icon drawn from a drawable resource of the app (a logo or the default group icon).
 */
public final class AppResDrawable extends ResDrawableType {
    public final int resId;

    public AppResDrawable(int resId) {
        super(resId);
        this.resId = resId;
    }

    @Override
    public Drawable getDrawable() {
        return ContextCompat.getDrawable(AppUtils.appContext, resId);
    }
}
