/*
 * Inflates ps_custom_item_grid_audio and wraps its SquareRelativeLayout root. inflate confirms
 * five children in order, btnCheck, iv_mask, ivPicture, tvCheck and tv_duration, then builds the
 * binding from the root alone. When a child is missing, its id is reported and null comes back
 * instead.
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

public final class PsCustomItemGridAudioBinding implements ViewBinding {
    @NonNull
    public final SquareRelativeLayout root;

    public PsCustomItemGridAudioBinding(@NonNull SquareRelativeLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static PsCustomItemGridAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PsCustomItemGridAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.ps_custom_item_grid_audio, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        missingId: {
            id = R.id.btnCheck;
            // btnCheck is looked up as a plain View, so only its presence is checked, not its
            // class.
            View btnCheck = ViewBindings.findChildViewById(rootView, id);
            if (btnCheck == null) {
                break missingId;
            }

            id = R.id.iv_mask;
            ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
            if (ivMask == null) {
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

            // tv_duration must be a MediumBoldTextView here, whereas the same id in gv_item_image
            // only needs to be a TextView.
            id = R.id.tv_duration;
            MediumBoldTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            // With all five found, only the root is stored; callers reach the children from
            // getRoot.
            return new PsCustomItemGridAudioBinding((SquareRelativeLayout) rootView);
        }
        // For example, if btnCheck, iv_mask and ivPicture are found but tvCheck is not, id holds
        // tvCheck and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
