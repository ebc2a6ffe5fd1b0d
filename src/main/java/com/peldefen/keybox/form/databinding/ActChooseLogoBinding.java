/*
 * Binds the choose-logo layout, a FrameLayout root that holds one LogoChooseView. Both inflate
 * overloads inflate without attaching, add the view to the parent only when asked, then pass the
 * root to bind. bind looks up the logo view by id and returns a binding holding both views. If the
 * child is missing, it reports the resource name through ErrorReporter and returns null instead of
 * a binding.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;
import com.peldefen.keybox.logores.LogoChooseView;

public final class ActChooseLogoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LogoChooseView chooseLogoView;

    public ActChooseLogoBinding(@NonNull FrameLayout rootView,
            @NonNull LogoChooseView chooseLogoView) {
        this.rootView = rootView;
        this.chooseLogoView = chooseLogoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActChooseLogoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is inflated without parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActChooseLogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so root is the layout's own view rather than the
        // parent; the explicit addView below attaches it when requested.
        View root = inflater.inflate(R.layout.act_choose_logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private static ActChooseLogoBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: a failed lookup breaks out with id still holding the id that was not
        // found, so the report after the block names that exact resource.
        missingId: {
            id = R.id.choose_logo_view;
            LogoChooseView chooseLogoView = ViewBindings.findChildViewById(rootView, id);
            if (chooseLogoView == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a FrameLayout.
            return new ActChooseLogoBinding((FrameLayout) rootView, chooseLogoView);
        }
        // Turns the numeric id into its resource name for the report, for example the
        // package-qualified name of choose_logo_view.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
