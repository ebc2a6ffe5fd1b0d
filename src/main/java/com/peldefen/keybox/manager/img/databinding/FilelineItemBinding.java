/*
 * Inflates the fileline_item layout and binds its root LinearLayout, a SquareImageView with id
 * iv_icon and a TextView with id txt_name. The inflate taking a parent and flag does all the work;
 * the one-argument form delegates to it with no parent and no attaching. The children are looked
 * up in order, and the first one not found stops the build, is reported by its resource name and
 * yields null instead of a binding.
 */
package com.peldefen.keybox.manager.img.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.manager.img.widget.SquareImageView;

import app.log.ErrorReporter;

public final class FilelineItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final SquareImageView icon;
    @NonNull
    public final TextView name;

    public FilelineItemBinding(@NonNull LinearLayout rootView, @NonNull SquareImageView icon,
            @NonNull TextView name) {
        this.root = rootView;
        this.icon = icon;
        this.name = name;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FilelineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilelineItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fileline_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        // Each lookup first stores its id in id, so a break out of this labeled block leaves id
        // naming the view that was not found; for example, with iv_icon found but txt_name absent,
        // txt_name is the one reported.
        missingId: {
            id = R.id.iv_icon;
            SquareImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.txt_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new FilelineItemBinding((LinearLayout) rootView, icon, name);
        }
        // getResourceName turns the numeric id back into its package:type/entry name, which is
        // appended to the message passed to ErrorReporter.report.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
