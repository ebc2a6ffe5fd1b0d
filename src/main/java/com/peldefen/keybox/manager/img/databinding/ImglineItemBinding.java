/*
 * Inflates imgline_item and binds its RelativeLayout root together with a SquareImageView under id
 * fiv and a TextView under id tv_duration. The inflate taking a parent and flag does all the work:
 * inflate without attaching, add to the parent if asked, then look up the two children in order.
 * The first missing one is reported by resource name and null is returned.
 */
package com.peldefen.keybox.manager.img.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.manager.img.widget.SquareImageView;

import app.log.ErrorReporter;

public final class ImglineItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final SquareImageView image;
    @NonNull
    public final TextView duration;

    public ImglineItemBinding(@NonNull RelativeLayout rootView, @NonNull SquareImageView image,
            @NonNull TextView duration) {
        this.root = rootView;
        this.image = image;
        this.duration = duration;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ImglineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImglineItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.imgline_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        missingId: {
            // The fiv lookup is typed as SquareImageView, so a view of another class under this id
            // throws ClassCastException at this assignment instead of taking the missing-view
            // path.
            id = R.id.fiv;
            SquareImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            return new ImglineItemBinding((RelativeLayout) rootView, image, duration);
        }
        // If tv_duration is the missing one, id was reassigned before its lookup, so the report
        // names tv_duration rather than fiv.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
