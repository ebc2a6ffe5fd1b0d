/*
 * Binds the input-choose layout, a LinearLayout root. bind checks that a TextView with id
 * k_id_result exists but stores only the root. inflate inflates unattached and adds the root to
 * the parent only when attachToParent is true. If k_id_result is missing, its resource name is
 * reported through ErrorReporter and null is returned; otherwise the binding exposes just
 * rootView.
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

public final class FormInputChooseBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public FormInputChooseBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormInputChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormInputChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is the layout's own view; the addView below attaches it when
        // requested.
        View root = inflater.inflate(R.layout.form_input_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private static FormInputChooseBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to R.id.k_id_result, which the report below
        // turns into a name.
        missingId: {
            id = R.id.k_id_result;
            TextView kIdResult = ViewBindings.findChildViewById(rootView, id);
            if (kIdResult == null) {
                break missingId;
            }

            // The result TextView is looked up only to confirm it exists; it is not passed to the
            // constructor.
            return new FormInputChooseBinding((LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
