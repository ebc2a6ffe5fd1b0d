/*
 * Inflates the preview-gallery item layout, checks that four required child views exist, and wraps
 * the SquareRelativeLayout root in a binding. The first missing view is reported by resource name
 * and null is returned. The child views are not kept as fields.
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
import com.luck.picture.lib.widget.SquareRelativeLayout;

import app.log.ErrorReporter;

public final class PsCustomPreviewGalleryItemBinding implements ViewBinding {
    @NonNull
    public final SquareRelativeLayout rootView;

    public PsCustomPreviewGalleryItemBinding(@NonNull SquareRelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PsCustomPreviewGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params from a parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PsCustomPreviewGalleryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view;
        // With attach set to false, inflate returns the item root, which is added by hand below
        // when asked.
        view  = inflater.inflate(R.layout.ps_custom_preview_gallery_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        int id;
        id = R.id.ivEditor;
        if (((ImageView) ViewBindings.findChildViewById(view, id)) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        id = R.id.ivImage;
        if (((ImageView) ViewBindings.findChildViewById(view, id)) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        id = R.id.ivPlay;
        if (((ImageView) ViewBindings.findChildViewById(view, id)) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        id = R.id.viewBorder;
        // viewBorder is only checked for presence and is not cast to a view type.
        if (ViewBindings.findChildViewById(view, id) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        // The layout's root element must be a SquareRelativeLayout for this cast.
        return new PsCustomPreviewGalleryItemBinding((SquareRelativeLayout) view);
    }
}
