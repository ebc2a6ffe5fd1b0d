/*
 * Binds the third-party display layout, a LinearLayout root. bind checks that three children exist
 * (disp_logo and k_id_thirdpart_account as KWithLabelDisplay, k_id_thirdpart_password as
 * KWithLabelPassword) but stores only the root. inflate inflates unattached and adds the root to
 * the parent only when attachToParent is true. The first missing child is reported by resource
 * name through ErrorReporter and null is returned; otherwise the binding exposes just rootView.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KWithLabelDisplay;
import com.peldefen.keybox.form.KWithLabelPassword;

public final class FormDispThirdpartBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public FormDispThirdpartBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormDispThirdpartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormDispThirdpartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so root is the layout's own view; the explicit addView
        // does the attaching.
        View root = inflater.inflate(R.layout.form_disp_thirdpart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private static FormDispThirdpartBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves the missing one in it. Example: logo and
        // account found but password absent gives R.id.k_id_thirdpart_password in the report.
        missingId: {
            id = R.id.disp_logo;
            KWithLabelDisplay dispLogo = ViewBindings.findChildViewById(rootView, id);
            if (dispLogo == null) {
                break missingId;
            }

            id = R.id.k_id_thirdpart_account;
            KWithLabelDisplay kIdThirdpartAccount = ViewBindings.findChildViewById(rootView, id);
            if (kIdThirdpartAccount == null) {
                break missingId;
            }

            id = R.id.k_id_thirdpart_password;
            KWithLabelPassword kIdThirdpartPassword = ViewBindings.findChildViewById(rootView, id);
            if (kIdThirdpartPassword == null) {
                break missingId;
            }

            // The three lookups only confirm that the children exist; none of them is passed to
            // the constructor.
            return new FormDispThirdpartBinding((LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
