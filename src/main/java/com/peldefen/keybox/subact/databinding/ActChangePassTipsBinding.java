/*
 * Inflates the act_change_pass_tips layout and exposes its LinearLayout root, the btn_ok button,
 * the et_pass_tips field and the user_name text view as public final fields. Only the static
 * inflate methods check that these children exist. The constructor just stores what it is given,
 * and getRoot returns the LinearLayout.
 */
package com.peldefen.keybox.subact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActChangePassTipsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final EditText passTipsEdit;

  @NonNull
  public final TextView userName;

  public ActChangePassTipsBinding(@NonNull LinearLayout rootView, @NonNull Button okButton,
      @NonNull EditText passTipsEdit, @NonNull TextView userName) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.passTipsEdit = passTipsEdit;
    this.userName = userName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActChangePassTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActChangePassTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_change_pass_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, so id still holds
    // the id that was missing. For example, if btn_ok and et_pass_tips resolve but txt_tips does
    // not, the name reported below is that of R.id.txt_tips.
    missingId: {
      id = R.id.btn_ok;
      Button okButton = ViewBindings.findChildViewById(root, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.et_pass_tips;
      EditText passTipsEdit = ViewBindings.findChildViewById(root, id);
      if (passTipsEdit == null) {
        break missingId;
      }

      // txt_tips has to be present for inflation to succeed, but no field keeps it, so it is
      // reachable only through rootView.
      id = R.id.txt_tips;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(root, id);
      if (userName == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new ActChangePassTipsBinding((LinearLayout) root, okButton, passTipsEdit,
          userName);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
