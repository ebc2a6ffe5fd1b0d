/*
 * Binds the act_main layout, a ConstraintLayout holding a navigation host container and a
 * BottomNavigationView. inflate checks that both children exist but keeps only the root and
 * navView; the host FrameLayout is looked up solely to confirm it is present. If either lookup
 * fails, the missing id is reported and null is returned.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BottomNavigationView navView;

    public ActMainBinding(@NonNull ConstraintLayout root, @NonNull BottomNavigationView navView) { this.root = root; this.navView = navView;}

    @Override
    @NonNull
    public View getRoot() { return root; }

    @NonNull public static ActMainBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

    @NonNull
    public static ActMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.act_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // The root cast happens before any lookup, so a layout whose top element is not a
        // ConstraintLayout throws here even when every child exists.
        ConstraintLayout rootLayout = (ConstraintLayout)view;
        // id of the view looked up last, reported if it is missing
        int missingId = R.id.nav_host_fragment_activity_main;
        // Looked up only to require its presence; the reference is dropped and is not stored in
        // the binding.
        FrameLayout navHostFragment = (FrameLayout)ViewBindings.findChildViewById(view, R.id.nav_host_fragment_activity_main);
        if (navHostFragment != null) {
            missingId = R.id.nav_view;
            BottomNavigationView navView = (BottomNavigationView)ViewBindings.findChildViewById(view, R.id.nav_view);
            if (navView != null) {
                return new ActMainBinding(rootLayout, navView);
            }
        }

        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
