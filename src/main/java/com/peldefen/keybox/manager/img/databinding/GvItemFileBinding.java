/*
 * Inflates gv_item_file, whose root is a SquareRelativeLayout, and binds the image, delete and
 * text views found under ids img, iv_del and txt. inflate checks four children in a fixed order:
 * img, img_txt_wrap, iv_del and txt. A missing child ends the build with a report naming that id
 * and a null result.
 */
package com.peldefen.keybox.manager.img.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.luck.picture.lib.widget.SquareRelativeLayout;

import app.log.ErrorReporter;

public final class GvItemFileBinding implements ViewBinding {
    @NonNull
    public final SquareRelativeLayout root;

    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView delete;
    @NonNull
    public final TextView text;

    public GvItemFileBinding(@NonNull SquareRelativeLayout rootView, @NonNull ImageView image,
            @NonNull ImageView delete, @NonNull TextView text) {
        this.root = rootView;
        this.image = image;
        this.delete = delete;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static GvItemFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GvItemFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.gv_item_file, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        missingId: {
            id = R.id.img;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // img_txt_wrap must exist for inflate to succeed, but the binding keeps no field for
            // it; the lookup serves only as a presence check.
            id = R.id.img_txt_wrap;
            LinearLayout imgTxtWrap = ViewBindings.findChildViewById(rootView, id);
            if (imgTxtWrap == null) {
                break missingId;
            }

            id = R.id.iv_del;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.txt;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null; the root must be a
            // SquareRelativeLayout or the cast throws.
            return new GvItemFileBinding((SquareRelativeLayout) rootView, image, delete, text);
        }
        // id still holds the id set just before the failing lookup; for example, if img and
        // img_txt_wrap are found but iv_del is not, the message names iv_del.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
