/*
 * Binds the act_import_chrome_csv layout, a LinearLayout holding three buttons for choosing a
 * file, choosing a group and confirming. inflate builds the view tree and then looks up each
 * button by id in a fixed order. It returns a binding only when all three buttons are found.
 * Otherwise it reports the first id that was not found and returns null.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActImportChromeCsvBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button chooseFileButton;

    @NonNull
    public final Button chooseGroupButton;

    @NonNull
    public final Button okButton;

    public ActImportChromeCsvBinding(@NonNull LinearLayout rootLayout, @NonNull Button chooseFileButton, @NonNull Button chooseGroupButton, @NonNull Button okButton) {
        this.rootLayout = rootLayout; this.chooseFileButton = chooseFileButton; this.chooseGroupButton = chooseGroupButton; this.okButton = okButton;}

    @Override
    @NonNull
    public View getRoot() { return rootLayout; }

    @NonNull
    public static ActImportChromeCsvBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

    @NonNull
    public static ActImportChromeCsvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false here the layout root is the return value; when attachToParent is true the
        // view is added to parent on the next lines instead.
        View view = inflater.inflate(R.layout.act_import_chrome_csv, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // id of the view looked up last, reported if it is missing
        int missingId = R.id.btn_choose_file;
        Button chooseFileButton = (Button)ViewBindings.findChildViewById(view, R.id.btn_choose_file);
        if (chooseFileButton != null) {
            missingId = R.id.btn_choose_group;
            Button chooseGroupButton = (Button)ViewBindings.findChildViewById(view, R.id.btn_choose_group);
            if (chooseGroupButton != null) {
                missingId = R.id.btn_ok;
                Button okButton = (Button)ViewBindings.findChildViewById(view, R.id.btn_ok);
                if (okButton != null) {
                    return new ActImportChromeCsvBinding((LinearLayout)view, chooseFileButton, chooseGroupButton, okButton);
                }
            }
        }

        // Example: if btn_choose_file and btn_choose_group are found but btn_ok is not, missingId
        // holds btn_ok, and getResourceName turns that int into its full resource name for the
        // message.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
