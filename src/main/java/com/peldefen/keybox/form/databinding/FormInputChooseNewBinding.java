/*
 * Binds the newer input-choose layout, whose root element is itself a TextViewWithArrow, so there
 * are no child lookups. inflate inflates unattached, adds the root to the parent only on request,
 * and bind wraps the root. A null root is reported through ErrorReporter with the text "rootView"
 * and yields null.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;

import me.jzn.frwext.views.TextViewWithArrow;

public final class FormInputChooseNewBinding implements ViewBinding {
    @NonNull
    public final TextViewWithArrow rootView;

    public FormInputChooseNewBinding(@NonNull TextViewWithArrow rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormInputChooseNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormInputChooseNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes root the TextViewWithArrow itself; the explicit addView does
        // any attaching.
        View root = inflater.inflate(R.layout.form_input_choose_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private static FormInputChooseNewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            ErrorReporter.report("rootView");
            return null;
        }

        // The cast requires the layout's single root element to be a TextViewWithArrow.
        return new FormInputChooseNewBinding((TextViewWithArrow) rootView);
    }
}
