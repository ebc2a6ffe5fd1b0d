/*
 * Wraps the act_group_manage layout, whose top element is itself a GroupManageView, so the binding
 * holds only that root. Callers build it through inflate, with or without a parent, and root and
 * getRoot return the same object.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

import me.jzn.android.view.groupmanager.GroupManageView;

import app.log.ErrorReporter;

public final class ActGroupManageBinding implements ViewBinding {
    @NonNull
    public final GroupManageView root;

    public ActGroupManageBinding(@NonNull GroupManageView root) { this.root = root; }

    @Override
    @NonNull
    public View getRoot() { return root; }

    @NonNull
    public static ActGroupManageBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

    @NonNull
    public static ActGroupManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot makes inflate return the layout's own root rather than
        // parent; parent only supplies layout parameters, and attaching is done by hand just
        // below.
        View view = inflater.inflate(R.layout.act_group_manage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        if (view != null) {
            // The cast assumes the layout's top element is a GroupManageView; any other root type
            // throws ClassCastException here.
            GroupManageView groupManageView = (GroupManageView) view;
            return new ActGroupManageBinding(groupManageView);
        }

        ErrorReporter.report("rootView");
        return null;
    }
}
