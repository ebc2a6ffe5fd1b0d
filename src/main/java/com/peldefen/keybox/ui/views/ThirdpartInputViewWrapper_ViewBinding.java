/*
 * Butter Knife binding for the third-party input wrapper. It stores the link-to text view and the
 * third-party input layout in the wrapper and forwards clicks on the link-to view to onClick.
 * unbind nulls both fields, detaches the listener, and may run once.
 */
package com.peldefen.keybox.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KInputThirdPart;

public class ThirdpartInputViewWrapper_ViewBinding implements Unbinder {
    private ThirdpartInputViewWrapper target;

    private View linkToView;

    @UiThread
    public ThirdpartInputViewWrapper_ViewBinding(ThirdpartInputViewWrapper target) {
        this(target, target);
    }

    @UiThread
    public ThirdpartInputViewWrapper_ViewBinding(ThirdpartInputViewWrapper target, View source) {
        this.target = target;

        // A single lookup serves both the field and the click handler. castView then checks that
        // this same view is a TextView before it is stored.
        View view = Utils.findRequiredView(source, R.id.k_id_txt_linkto, "field 'mLinkToIndicator' and method 'onClick'");
        target.mLinkToIndicator = Utils.castView(view, R.id.k_id_txt_linkto, "field 'mLinkToIndicator'", TextView.class);
        // Kept so unbind can remove the listener even after the wrapper's field is nulled.
        linkToView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mThirdpartLayout = Utils.findRequiredViewAsType(source, R.id.k_id_thirdpart_layout, "field 'mThirdpartLayout'", KInputThirdPart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThirdpartInputViewWrapper target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinkToIndicator = null;
        target.mThirdpartLayout = null;

        // The wrapper field is already null at this point, so the listener is removed through the
        // binding's own reference.
        linkToView.setOnClickListener(null);
        linkToView = null;
    }
}
