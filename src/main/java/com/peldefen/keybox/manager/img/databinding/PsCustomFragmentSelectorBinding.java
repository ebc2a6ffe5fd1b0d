/*
 * Inflates ps_custom_fragment_selector and wraps its ConstraintLayout root. inflate requires six
 * children, bottom_nar_bar, ps_complete_select, recycler, title_bar, tv_current_data_time and
 * tv_data_empty, checked in that order and each assigned to its declared class, but stores none of
 * them. The first one missing is reported by resource name and null is returned.
 */
package com.peldefen.keybox.manager.img.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.manager.img.inner.views.CustomBottomNavBar;
import com.peldefen.keybox.manager.img.inner.views.CustomCompleteSelectView;
import com.peldefen.keybox.manager.img.inner.views.CustomTitleBar;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.luck.picture.lib.widget.RecyclerPreloadView;

import app.log.ErrorReporter;

public final class PsCustomFragmentSelectorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public PsCustomFragmentSelectorBinding(@NonNull ConstraintLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static PsCustomFragmentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PsCustomFragmentSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params during inflation; attaching is left to
        // the flag check that follows, so the inflater itself never adds the view.
        View rootView = inflater.inflate(R.layout.ps_custom_fragment_selector, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        missingId: {
            id = R.id.bottom_nar_bar;
            CustomBottomNavBar bottomNarBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomNarBar == null) {
                break missingId;
            }

            id = R.id.ps_complete_select;
            CustomCompleteSelectView psCompleteSelect = ViewBindings.findChildViewById(rootView, id);
            if (psCompleteSelect == null) {
                break missingId;
            }

            // recycler must be a RecyclerPreloadView from the picture library; a view of another
            // class under this id throws ClassCastException at this assignment.
            id = R.id.recycler;
            RecyclerPreloadView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.title_bar;
            CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // tv_current_data_time only needs to be a TextView, unlike tv_data_empty below, which
            // must be a MediumBoldTextView.
            id = R.id.tv_current_data_time;
            TextView tvCurrentDataTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentDataTime == null) {
                break missingId;
            }

            id = R.id.tv_data_empty;
            MediumBoldTextView tvDataEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvDataEmpty == null) {
                break missingId;
            }

            return new PsCustomFragmentSelectorBinding((ConstraintLayout) rootView);
        }
        // Reached only through a break; for example, if the checks pass up to title_bar and
        // tv_current_data_time is absent, id holds tv_current_data_time and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
