/*
 * Inflates the image-preview layout and confirms that it holds both a SubsamplingScaleImageView
 * and a PhotoView before it wraps the FrameLayout root. If either is missing, its resource name is
 * reported and null is returned; neither child is kept in the binding.
 */
package com.peldefen.keybox.manager.img.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.peldefen.keybox.R;
import com.luck.picture.lib.photoview.PhotoView;

import app.log.ErrorReporter;

public final class PsCustomPreviewImageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public PsCustomPreviewImageBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PsCustomPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PsCustomPreviewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view;
        // Inflated unattached so that the returned view is the root itself; here parent only
        // supplies layout params.
        view  = inflater.inflate(R.layout.ps_custom_preview_image, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(view);
        }
        int id;
        id = R.id.big_preview_image;
        if (((SubsamplingScaleImageView) ViewBindings.findChildViewById(view, id)) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        id = R.id.preview_image;
        if (((PhotoView) ViewBindings.findChildViewById(view, id)) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        // Needs the layout's root to be a FrameLayout.
        return new PsCustomPreviewImageBinding((FrameLayout) view);
    }
}
