/*
 * Binds the act_import layout, rooted at a ScrollView, to a file chooser button, an OK button and
 * a KPasswordEditTextX. inflate checks the three children in that order and returns a binding
 * holding all of them when each is present. Otherwise it reports the first missing ID's resource
 * name through ErrorReporter and returns null.
 */
package com.peldefen.keybox.compat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KPasswordEditTextX;

public final class ActImportBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button btnChooseFile;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final KPasswordEditTextX passwordEdit;

  public ActImportBinding(@NonNull ScrollView rootView, @NonNull Button btnChooseFile,
      @NonNull Button btnOk, @NonNull KPasswordEditTextX passwordEdit) {
    this.rootView = rootView;
    this.btnChooseFile = btnChooseFile;
    this.btnOk = btnOk;
    this.passwordEdit = passwordEdit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only; attaching happens just below and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.act_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each step records the ID it is about to search for, so leaving the block early keeps that ID
    // for the error message after it.
    missingId: {
      id = R.id.btn_choose_file;
      Button btnChooseFile = ViewBindings.findChildViewById(root, id);
      if (btnChooseFile == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(root, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_password;
      KPasswordEditTextX passwordEdit = ViewBindings.findChildViewById(root, id);
      if (passwordEdit == null) {
        break missingId;
      }

      // The ScrollView cast assumes the root element type of act_import.
      return new ActImportBinding((ScrollView) root, btnChooseFile, btnOk, passwordEdit);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
