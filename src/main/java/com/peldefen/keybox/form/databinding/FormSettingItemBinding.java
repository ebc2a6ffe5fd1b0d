/*
 * Inflates form_setting_item, checks that its icon and title children exist, and wraps the
 * LinearLayout root. Only the root is kept. The two child lookups act as a presence check that
 * throws a NullPointerException naming the first missing ID.
 */
package com.peldefen.keybox.form.databinding;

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

import com.peldefen.keybox.form.R;

public final class FormSettingItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }

    public FormSettingItemBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static FormSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout's own root rather
        // than the parent, and the root is then added by hand. When attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.form_setting_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Each failed lookup breaks out with id still set to that view. For example, if the icon
        // is found but the title is not, the message names R.id.title.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(root, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title == null) {
                break missingId;
            }

            return new FormSettingItemBinding((LinearLayout) root);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
