/*
 * Butter Knife binding that copies the layout and title views found under a source view into the
 * sub-password display wrapper, and clears both on unbind. The single-argument constructor
 * searches the wrapper's own view tree.
 */
package com.peldefen.keybox.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldefen.keybox.R;

public class SubpwdDisplayViewWrapper_ViewBinding implements Unbinder {
    private SubpwdDisplayViewWrapper target;

    @UiThread
    public SubpwdDisplayViewWrapper_ViewBinding(SubpwdDisplayViewWrapper target) {
        this(target, target);
    }

    @UiThread
    public SubpwdDisplayViewWrapper_ViewBinding(SubpwdDisplayViewWrapper target, View source) {
        this.target = target;

        target.mLayout = Utils.findRequiredViewAsType(source, R.id.k_id_layout, "field 'mLayout'", LinearLayout.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.k_id_title, "field 'mTxtTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubpwdDisplayViewWrapper target = this.target;
        // target is nulled before the fields, so a repeated unbind stops here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.mTxtTitle = null;
    }
}
