/*
 * Binds the files row layout: a LinearLayout root with a blank padding view, a FileLine and an
 * arrow ViewStub. inflate inflates unattached, adds the root to the parent only on request, then
 * calls bind. bind checks blank_padding, file_line and stub_arrow in that order and stops at the
 * first one missing. That miss is reported by resource name through ErrorReporter and null is
 * returned; otherwise all four views are stored.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;
import com.peldefen.keybox.manager.file.FileLine;

public final class FormFilesBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View blankPadding;

    @NonNull
    public final FileLine fileLine;

    /**
     * Holds the ViewStub itself; inflating the stub replaces it in the hierarchy with the inflated
     * view, and this field keeps pointing at the stub.
     */
    @NonNull
    public final ViewStub stubArrow;

    public FormFilesBinding(@NonNull LinearLayout rootView, @NonNull View blankPadding,
            @NonNull FileLine fileLine, @NonNull ViewStub stubArrow) {
        this.rootView = rootView;
        this.blankPadding = blankPadding;
        this.fileLine = fileLine;
        this.stubArrow = stubArrow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormFilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormFilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the layout's own view; addView below attaches it when
        // requested.
        View root = inflater.inflate(R.layout.form_files, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private static FormFilesBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id first, so on a break id identifies the missing child. Example:
        // padding and FileLine found but no stub_arrow gives R.id.stub_arrow in the report.
        missingId: {
            id = R.id.blank_padding;
            View blankPadding = ViewBindings.findChildViewById(rootView, id);
            if (blankPadding == null) {
                break missingId;
            }

            id = R.id.file_line;
            FileLine fileLine = ViewBindings.findChildViewById(rootView, id);
            if (fileLine == null) {
                break missingId;
            }

            id = R.id.stub_arrow;
            // An uninflated ViewStub is still part of the tree, so it is found by id like any
            // other child.
            ViewStub stubArrow = ViewBindings.findChildViewById(rootView, id);
            if (stubArrow == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout.
            return new FormFilesBinding((LinearLayout) rootView, blankPadding, fileLine, stubArrow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
