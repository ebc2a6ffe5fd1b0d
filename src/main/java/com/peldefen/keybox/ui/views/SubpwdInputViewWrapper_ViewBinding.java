/*
 * Butter Knife binding for the sub-password input wrapper. It assigns the layout and no-content
 * text views and makes the add-new view call the wrapper's onClick through a debouncing listener.
 * unbind nulls the fields and removes that listener, and it can be called only once.
 */
package com.peldefen.keybox.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldefen.keybox.R;

public class SubpwdInputViewWrapper_ViewBinding implements Unbinder {
    private SubpwdInputViewWrapper target;

    /**
     * The wrapper does not keep this view, so the binding holds it for unbind.
     */
    private View addNewView;

    @UiThread
    public SubpwdInputViewWrapper_ViewBinding(SubpwdInputViewWrapper target) {
        this(target, target);
    }

    @UiThread
    public SubpwdInputViewWrapper_ViewBinding(SubpwdInputViewWrapper target, View source) {
        this.target = target;

        target.mLayout = Utils.findRequiredViewAsType(source, R.id.k_id_layout, "field 'mLayout'", LinearLayout.class);
        target.mNoContent = Utils.findRequiredViewAsType(source, R.id.k_id_no_content, "field 'mNoContent'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.k_id_add_new, "method 'onClick'");
        // The field name passed to findRequiredView is used only in the error thrown when the id
        // is missing.
        addNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubpwdInputViewWrapper target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.mNoContent = null;

        // This step must stay paired with setting the listener, or the view keeps a reference to
        // the unbound wrapper.
        addNewView.setOnClickListener(null);
        addNewView = null;
    }
}
