/*
 * Binds the act_op_log layout: a LinearLayout with remove and send buttons and a log text view.
 * inflate looks up btn_remove, btn_send and txt_log in that order, updating missingId before each
 * lookup. It builds the binding only when all three are found; otherwise it reports the first
 * absent id and returns null. It uses the same btn_send and txt_log ids as act_log and adds
 * btn_remove.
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

public final class ActOpLogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView logText;

  public ActOpLogBinding(@NonNull LinearLayout rootLayout, @NonNull Button removeButton,
                          @NonNull Button sendButton, @NonNull TextView logText) { this.rootLayout = rootLayout; this.removeButton = removeButton; this.sendButton = sendButton; this.logText = logText;}

  @Override
  @NonNull
  public View getRoot() { return rootLayout; }

  /**
   * Convenience form with no parent and no attaching.
   */
  @NonNull public static ActOpLogBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull
  public static ActOpLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, if given, only shapes layout parameters; attaching, when requested, happens on the
    // next lines through addView.
    View view = inflater.inflate(R.layout.act_op_log, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }

    // id of the view looked up last, reported if it is missing
    int missingId = R.id.btn_remove;
    Button removeButton = (Button)ViewBindings.findChildViewById(view, R.id.btn_remove);
    if (removeButton != null) {
      missingId = R.id.btn_send;
      Button sendButton = (Button)ViewBindings.findChildViewById(view, R.id.btn_send);
      if (sendButton != null) {
        missingId = R.id.txt_log;
        TextView logText = (TextView)ViewBindings.findChildViewById(view, R.id.txt_log);
        if (logText != null) {
          // The root is cast to LinearLayout only here, after every child lookup has succeeded.
          return new ActOpLogBinding((LinearLayout)view, removeButton, sendButton, logText);
        }
      }
    }

    ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    return null;
  }
}
