/*
 * Binds the autocomplete dropdown item layout, whose root element is itself a TextView, so there
 * are no child lookups. inflate inflates unattached, adds the root to the parent when
 * attachToParent is true, and bind wraps the root. A null root is reported through ErrorReporter
 * and yields null instead of a binding.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;

public final class FormAutocompleteDropdownItemBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    public FormAutocompleteDropdownItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormAutocompleteDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormAutocompleteDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so root is the TextView itself; the addView below attaches it when
        // requested.
        View root = inflater.inflate(R.layout.form_autocomplete_dropdown_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private static FormAutocompleteDropdownItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // The reported text is the literal "rootView", not a resource name, since there is no
            // id to resolve.
            ErrorReporter.report("rootView");
            return null;
        }

        // The cast requires the layout's single root element to be a TextView.
        return new FormAutocompleteDropdownItemBinding((TextView) rootView);
    }
}
