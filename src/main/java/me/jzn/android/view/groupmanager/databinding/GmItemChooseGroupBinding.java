/*
 * Wraps a RadioButton inflated from the gm_item_choose_group layout so callers reach it through
 * the ViewBinding interface. The one-argument inflate delegates with a null parent and no
 * attaching.
 */
package me.jzn.android.view.groupmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class GmItemChooseGroupBinding implements ViewBinding {
    @NonNull
    public final RadioButton root;

    public GmItemChooseGroupBinding(@NonNull RadioButton root_) {
        this.root = root_;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static GmItemChooseGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GmItemChooseGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed here so the inflater itself never attaches the view. Attaching is done
        // by the explicit addView below, and only when requested.
        View root = inflater.inflate(R.layout.gm_item_choose_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        if (root == null) {
            ErrorReporter.reportMissing("rootView");
            return null;
        }
        // The layout's root must be a RadioButton, or this cast throws ClassCastException.
        return new GmItemChooseGroupBinding((RadioButton) root);
    }

    
}
