/*
 * Wraps the comm_layout_framelayout layout, whose root is a FrameLayout, in a view binding. The
 * static inflate methods build the view tree and return a binding whose rootView field and getRoot
 * both expose that root.
 */
package me.jzn.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class CommLayoutFramelayoutBinding implements ViewBinding {
    public final FrameLayout rootView;

    public CommLayoutFramelayoutBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommLayoutFramelayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommLayoutFramelayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attachment is requested, so the root itself
        // comes back rather than the parent. It is then added to the parent separately.
        View root = inflater.inflate(R.layout.comm_layout_framelayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        if (root != null) {
            return new CommLayoutFramelayoutBinding((FrameLayout) root);
        }
        ErrorReporter.reportNull("rootView");
        return null;
    }
}
