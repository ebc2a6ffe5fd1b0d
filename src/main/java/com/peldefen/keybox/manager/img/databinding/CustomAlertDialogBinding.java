/*
 * Wraps the custom_alert_dialog layout, whose root is a LinearLayout, in a ViewBinding, built by
 * the static inflate methods and returned by getRoot.
 */
package com.peldefen.keybox.manager.img.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class CustomAlertDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public CustomAlertDialogBinding(@NonNull LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater use the parent's layout params
        // for the root without adding it; adding is left to the next step and done only when
        // asked.
        View rootView = inflater.inflate(R.layout.custom_alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        if (rootView == null) {
            ErrorReporter.report("rootView");
            return null;
        }
        // The cast requires the layout's root element to be a LinearLayout; any other type throws
        // ClassCastException here.
        return new CustomAlertDialogBinding((LinearLayout) rootView);
    }
}
