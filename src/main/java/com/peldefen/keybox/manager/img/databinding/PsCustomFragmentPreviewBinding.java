/*
 * Inflates ps_custom_fragment_preview, whose root is a ConstraintLayout, and wraps only that root.
 * inflate walks eight required children in a fixed order, from bottom_nar_bar through magical,
 * ps_complete_select, the two ps_tv_selected texts, select_click_area and title_bar to tv_share,
 * each assigned to its declared class. If one is absent the checks stop at it, its id is reported
 * and null is returned; otherwise the binding is built from the root.
 */
package com.peldefen.keybox.manager.img.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.manager.img.inner.views.CustomCompleteSelectView;
import com.peldefen.keybox.manager.img.inner.views.CustomPreviewBottomNavBar;
import com.peldefen.keybox.manager.img.inner.views.CustomPreviewTitleBar;
import com.luck.picture.lib.magical.MagicalView;
import com.luck.picture.lib.widget.MediumBoldTextView;

import app.log.ErrorReporter;

public final class PsCustomFragmentPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public PsCustomFragmentPreviewBinding(@NonNull ConstraintLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static PsCustomFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PsCustomFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.ps_custom_fragment_preview, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        // Order matters for which id gets reported: the first missing child in this sequence wins,
        // even if later ones are missing too; with magical missing, for instance, the message
        // names magical whatever the state of tv_share.
        missingId: {
            // bottom_nar_bar must be a CustomPreviewBottomNavBar and magical a MagicalView; a
            // different class under either id throws ClassCastException instead of being reported
            // as missing.
            id = R.id.bottom_nar_bar;
            CustomPreviewBottomNavBar bottomNarBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomNarBar == null) {
                break missingId;
            }

            id = R.id.magical;
            MagicalView magical = ViewBindings.findChildViewById(rootView, id);
            if (magical == null) {
                break missingId;
            }

            id = R.id.ps_complete_select;
            CustomCompleteSelectView psCompleteSelect = ViewBindings.findChildViewById(rootView, id);
            if (psCompleteSelect == null) {
                break missingId;
            }

            id = R.id.ps_tv_selected;
            MediumBoldTextView psTvSelected = ViewBindings.findChildViewById(rootView, id);
            if (psTvSelected == null) {
                break missingId;
            }

            id = R.id.ps_tv_selected_word;
            MediumBoldTextView psTvSelectedWord = ViewBindings.findChildViewById(rootView, id);
            if (psTvSelectedWord == null) {
                break missingId;
            }

            id = R.id.select_click_area;
            // select_click_area is read as a plain View, so any view type with this id passes.
            View selectClickArea = ViewBindings.findChildViewById(rootView, id);
            if (selectClickArea == null) {
                break missingId;
            }

            id = R.id.title_bar;
            CustomPreviewTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_share;
            MediumBoldTextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new PsCustomFragmentPreviewBinding((ConstraintLayout) rootView);
        }
        // getResourceName turns the numeric id back into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
