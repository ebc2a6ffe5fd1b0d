/*
 * Binds the file-editing screen layout: a FrameLayout root with a FileGridView grid, an ok Button
 * and a delete TextView. inflate always inflates unattached, adds the root to the parent only when
 * attachToParent is true, then calls bind. bind checks the three children in order (grid, ok,
 * tv_delete_text) and stops at the first one missing. In that case it reports the missing resource
 * name through ErrorReporter and returns null, so callers get either a binding with all four views
 * or null.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;
import com.peldefen.keybox.manager.file.FileGridView;

public final class ActFilesEditBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FileGridView grid;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView deleteText;

    public ActFilesEditBinding(@NonNull FrameLayout rootView, @NonNull FileGridView grid,
            @NonNull Button okButton, @NonNull TextView deleteText) {
        this.rootView = rootView;
        this.grid = grid;
        this.okButton = okButton;
        this.deleteText = deleteText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActFilesEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActFilesEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so root stays the inflated view; the addView below does the
        // attaching.
        View root = inflater.inflate(R.layout.act_files_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private static ActFilesEditBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so breaking out leaves id on the failed one.
        // Example: grid found but ok missing gives id R.id.ok, and the report names that resource.
        missingId: {
            id = R.id.grid;
            FileGridView grid = ViewBindings.findChildViewById(rootView, id);
            if (grid == null) {
                break missingId;
            }

            id = R.id.ok;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.tv_delete_text;
            TextView deleteText = ViewBindings.findChildViewById(rootView, id);
            if (deleteText == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the cast requires a FrameLayout root.
            return new ActFilesEditBinding((FrameLayout) rootView, grid, okButton, deleteText);
        }
        // Converts the failing id to its resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
