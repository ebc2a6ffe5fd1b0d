/*
 * Inflates gv_item_image and wraps its SquareRelativeLayout root. inflate requires children fiv,
 * iv_del and tv_duration, checked in that order, yet the binding keeps only the root, so callers
 * reach the children through getRoot. On the first absent child it reports that id and returns
 * null.
 */
package com.peldefen.keybox.manager.img.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.luck.picture.lib.widget.SquareRelativeLayout;

import app.log.ErrorReporter;

public final class GvItemImageBinding implements ViewBinding {
    @NonNull
    public final SquareRelativeLayout root;

    public GvItemImageBinding(@NonNull SquareRelativeLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static GvItemImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GvItemImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The single-parameter inflate reaches here with a null parent and false, so the root is
        // inflated standalone and its XML layout_ attributes have no parent to be resolved
        // against.
        View rootView = inflater.inflate(R.layout.gv_item_image, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        missingId: {
            id = R.id.fiv;
            ImageView fiv = ViewBindings.findChildViewById(rootView, id);
            if (fiv == null) {
                break missingId;
            }

            id = R.id.iv_del;
            ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
            if (ivDel == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            // All three children were found; none of them is stored, so this binding exposes only
            // root.
            return new GvItemImageBinding((SquareRelativeLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
