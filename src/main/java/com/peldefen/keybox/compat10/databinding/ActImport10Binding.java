/*
 * Inflates the act_import_10 layout and binds its ScrollView root, a choose-file button, an OK
 * button and a password field to typed fields. The one-argument inflate delegates to the
 * three-argument form, which inflates detached, attaches on request, and resolves the three
 * children by id. A missing child ends the lookups early, its resource name is reported, and null
 * is returned.
 */
package com.peldefen.keybox.compat10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KPasswordEditTextX;

import app.log.ErrorReporter;

public final class ActImport10Binding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button chooseFileButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final KPasswordEditTextX passwordEditText;

  public ActImport10Binding(@NonNull ScrollView rootView, @NonNull Button chooseFileButton,
      @NonNull Button okButton, @NonNull KPasswordEditTextX passwordEditText) {
    this.rootView = rootView;
    this.chooseFileButton = chooseFileButton;
    this.okButton = okButton;
    this.passwordEditText = passwordEditText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActImport10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActImport10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_import_10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // On a missing view, id holds the one that was not found.
    int id;
    // The order is btn_choose_file, btn_ok, et_password, so if both buttons are absent, only
    // btn_choose_file is reported.
    missingId: {
      id = R.id.btn_choose_file;
      Button chooseFileButton = ViewBindings.findChildViewById(root, id);
      if (chooseFileButton == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button okButton = ViewBindings.findChildViewById(root, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.et_password;
      // The generic lookup casts on assignment, so the view under et_password must be a
      // KPasswordEditTextX or assignment fails with ClassCastException.
      KPasswordEditTextX passwordEditText = ViewBindings.findChildViewById(root, id);
      if (passwordEditText == null) {
        break missingId;
      }

      // Reached only after all three children are found, and it relies on the layout root being a
      // ScrollView.
      return new ActImport10Binding((ScrollView) root, chooseFileButton, okButton,
          passwordEditText);
    }
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
