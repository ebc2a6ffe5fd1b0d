/*
 * View binding for the list-and-choose layout. inflate loads the layout, confirms that its
 * FrameLayout root contains the tree_pwds ExpandableListView, and wraps only the root, so callers
 * must locate the tree by id themselves.
 */
package com.peldefen.keybox.subact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

public final class FrgListAndChooseBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public FrgListAndChooseBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FrgListAndChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrgListAndChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false so that the root itself is returned. It
        // is attached by hand afterwards, which needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.frg_list_and_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout layout = (FrameLayout) root;
        ExpandableListView treePwds = ViewBindings.findChildViewById(root, R.id.tree_pwds);
        // A layout without tree_pwds fails at once with the resource's full name instead of
        // returning a binding that lacks the tree.
        if (treePwds == null) {
            String missingId = root.getResources().getResourceName(R.id.tree_pwds);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FrgListAndChooseBinding(layout);
    }
}
