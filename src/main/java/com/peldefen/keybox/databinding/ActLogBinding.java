/*
 * Binds the act_log layout, a LinearLayout with a send button and a text view for log output.
 * inflate creates the tree, looks up btn_send and then txt_log, and returns a binding only if both
 * exist. On a miss it reports the id it was searching for last and returns null.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActLogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button sendButton;

    @NonNull
    public final TextView logText;

    public ActLogBinding(@NonNull LinearLayout rootLayout, @NonNull Button sendButton, @NonNull TextView logText) {
        this.rootLayout = rootLayout; this.sendButton = sendButton; this.logText = logText;}

    @Override
    @NonNull
    public View getRoot() {return rootLayout;}

    /**
     * Convenience form that neither uses a parent for layout parameters nor attaches the result
     * anywhere.
     */
    @NonNull public static ActLogBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

    @NonNull
    public static ActLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.act_log, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // id of the view looked up last, reported if it is missing
        int missingId = R.id.btn_send;
        // Lookups run in the same order in which missingId is updated, so the reported id is the
        // first one that is absent.
        Button sendButton = (Button)ViewBindings.findChildViewById(view, R.id.btn_send);
        if (sendButton != null) {
            missingId = R.id.txt_log;
            TextView logText = (TextView)ViewBindings.findChildViewById(view, R.id.txt_log);
            if (logText != null) {
                return new ActLogBinding((LinearLayout)view, sendButton, logText);
            }
        }

        // If btn_send is missing, txt_log is never searched and the report names btn_send.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
