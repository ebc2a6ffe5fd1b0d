package kotlinx.coroutines.scheduling;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import icon.IconLoader;

/**
 * An icon drawn from a drawable resource of the app (a logo or the default group icon).
 */
public final class h_2 implements IconLoader {
    public final int resId;

    public h_2(int resId) {
        this.resId = resId;
    }

    @Override
    public Drawable loadDrawable() {
        return ContextCompat.getDrawable(AppUtils.appContext, resId);
    }
}
