/*
 * Inflates the video-preview layout and validates it through bind, which looks up a play icon, a
 * PlayerView, a PhotoView and a ProgressBar by ID. The first missing view is reported by resource
 * name and null is returned; otherwise the FrameLayout root is wrapped. The child views are
 * checked but not stored.
 */
package com.peldefen.keybox.manager.img.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.peldefen.keybox.R;
import com.luck.picture.lib.photoview.PhotoView;

import app.log.ErrorReporter;

public final class PsCustomPreviewVideoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public PsCustomPreviewVideoBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PsCustomPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view keeps no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PsCustomPreviewVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view;
        // With attach set to false, inflate returns the root view, which is added by hand so that
        // bind receives the item root and not the parent.
        view  = inflater.inflate(R.layout.ps_custom_preview_video, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so it must be non-null when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PsCustomPreviewVideoBinding bind(@NonNull View view) {
        int id;
        id = R.id.iv_play_video;
        if (((ImageView) ViewBindings.findChildViewById(view, id)) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        id = R.id.playerView;
        if (((PlayerView) ViewBindings.findChildViewById(view, id)) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        id = R.id.preview_image;
        if (((PhotoView) ViewBindings.findChildViewById(view, id)) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        id = R.id.progress;
        if (((ProgressBar) ViewBindings.findChildViewById(view, id)) == null) {
            ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return null;
        }
        // The view passed in must be a FrameLayout.
        return new PsCustomPreviewVideoBinding((FrameLayout) view);
    }
}
