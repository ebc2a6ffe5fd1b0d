/*
 * Inflates the grid-video item layout and checks that its five required child views exist before
 * it wraps the layout. Only the SquareRelativeLayout root is kept; the child views are looked up
 * once to validate them and are not stored. If a lookup fails, the first missing ID is reported by
 * its resource name and null is returned instead of a binding.
 */
package com.peldefen.keybox.manager.img.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.luck.picture.lib.widget.SquareRelativeLayout;

import app.log.ErrorReporter;

public final class PsCustomItemGridVideoBinding implements ViewBinding {
    @NonNull
    public final SquareRelativeLayout rootView;

    public PsCustomItemGridVideoBinding(@NonNull SquareRelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PsCustomItemGridVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from a parent and is
        // never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PsCustomItemGridVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view;
        // Inflating with attach set to false returns the item root itself rather than the parent,
        // and parent is still used to build layout params; attaching is done by hand below.
        view  = inflater.inflate(R.layout.ps_custom_item_grid_video, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
            parent.addView(view);
        }
        int id;
        id = R.id.btnCheck;
        // The checks run in order and stop at the first missing ID, so each call reports at most
        // one missing view.
        if (ViewBindings.findChildViewById(view, id) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        id = R.id.iv_mask;
        if (((ImageView) ViewBindings.findChildViewById(view, id)) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        id = R.id.ivPicture;
        if (((ImageView) ViewBindings.findChildViewById(view, id)) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        id = R.id.tvCheck;
        if (((MediumBoldTextView) ViewBindings.findChildViewById(view, id)) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        id = R.id.tv_duration;
        if (((MediumBoldTextView) ViewBindings.findChildViewById(view, id)) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        // This cast needs the layout's root element to be a SquareRelativeLayout.
        return new PsCustomItemGridVideoBinding((SquareRelativeLayout) view);
    }
}
