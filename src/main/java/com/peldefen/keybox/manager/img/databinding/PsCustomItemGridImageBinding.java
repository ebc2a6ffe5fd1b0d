/*
 * Inflates ps_custom_item_grid_image and wraps its SquareRelativeLayout root. Its inflate differs
 * from the audio cell's only in the children it requires: btnCheck, ivEditor, ivPicture, tvCheck
 * and tv_media_tag, checked in that order. The first one absent is reported by name and null is
 * returned; otherwise only the root is kept.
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

public final class PsCustomItemGridImageBinding implements ViewBinding {
    @NonNull
    public final SquareRelativeLayout root;

    public PsCustomItemGridImageBinding(@NonNull SquareRelativeLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static PsCustomItemGridImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PsCustomItemGridImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.ps_custom_item_grid_image, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        missingId: {
            id = R.id.btnCheck;
            View btnCheck = ViewBindings.findChildViewById(rootView, id);
            if (btnCheck == null) {
                break missingId;
            }

            // ivEditor takes the place that iv_mask holds in the audio cell and must be an
            // ImageView.
            id = R.id.ivEditor;
            ImageView ivEditor = ViewBindings.findChildViewById(rootView, id);
            if (ivEditor == null) {
                break missingId;
            }

            id = R.id.ivPicture;
            ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivPicture == null) {
                break missingId;
            }

            id = R.id.tvCheck;
            MediumBoldTextView tvCheck = ViewBindings.findChildViewById(rootView, id);
            if (tvCheck == null) {
                break missingId;
            }

            // tv_media_tag must be a MediumBoldTextView; another class under this id throws
            // ClassCastException at this assignment rather than taking the missing-view path.
            id = R.id.tv_media_tag;
            MediumBoldTextView tvMediaTag = ViewBindings.findChildViewById(rootView, id);
            if (tvMediaTag == null) {
                break missingId;
            }

            // The root must be a SquareRelativeLayout for this cast to succeed.
            return new PsCustomItemGridImageBinding((SquareRelativeLayout) rootView);
        }
        // If only tv_media_tag is missing, every earlier check passed and id was last set to it,
        // so it is the name reported.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
