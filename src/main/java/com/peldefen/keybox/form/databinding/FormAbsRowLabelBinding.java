/*
 * Binds the row-label layout, a LinearLayout root with one TextView label, used by the row base
 * class with attachToParent true. inflate inflates unattached, adds the root to the parent when
 * asked, then bind looks up k_id_label. A found label yields a binding with the root and label. A
 * missing label is reported through ErrorReporter by resource name, and null is returned.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;

public final class FormAbsRowLabelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView label;

    public FormAbsRowLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormAbsRowLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormAbsRowLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is the layout's own view; attaching happens only through the
        // addView below.
        View root = inflater.inflate(R.layout.form_abs_row_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private static FormAbsRowLabelBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to R.id.k_id_label, which the report below
        // resolves to a name.
        missingId: {
            id = R.id.k_id_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout.
            return new FormAbsRowLabelBinding((LinearLayout) rootView, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
