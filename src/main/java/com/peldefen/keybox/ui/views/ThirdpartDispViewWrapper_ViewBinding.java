/*
 * Butter Knife binding that finds the third-party display view under a source view, stores it in
 * the wrapper, and clears the field on unbind. Calling unbind twice throws.
 */
package com.peldefen.keybox.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KDispThirdPart;

public class ThirdpartDispViewWrapper_ViewBinding implements Unbinder {
    private ThirdpartDispViewWrapper target;

    @UiThread
    public ThirdpartDispViewWrapper_ViewBinding(ThirdpartDispViewWrapper target) {
        this(target, target);
    }

    @UiThread
    public ThirdpartDispViewWrapper_ViewBinding(ThirdpartDispViewWrapper target, View source) {
        this.target = target;

        // The view must exist with this id and be a KDispThirdPart, or binding fails immediately.
        target.mThirdpartLayout = Utils.findRequiredViewAsType(source, R.id.k_id_thirdpart, "field 'mThirdpartLayout'", KDispThirdPart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThirdpartDispViewWrapper target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mThirdpartLayout = null;
    }
}
