/*
 * Inflates the act_export_10 layout and binds its ScrollView root, a choose-file button, an OK
 * button, a password field and an export-version chooser to typed fields. The one-argument inflate
 * delegates to the three-argument form. That form inflates detached, attaches the root on request,
 * then resolves the four children by id in a fixed order. The first child not found stops the
 * lookups, its resource name goes to ErrorReporter, and null is returned.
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
import com.peldefen.keybox.lib.ui.view.ChooseExportVersion;

import app.log.ErrorReporter;

public final class ActExport10Binding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button chooseFileButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final KPasswordEditTextX passwordEditText;

  @NonNull
  public final ChooseExportVersion chooseVersionView;

  public ActExport10Binding(@NonNull ScrollView rootView, @NonNull Button chooseFileButton,
      @NonNull Button okButton, @NonNull KPasswordEditTextX passwordEditText,
      @NonNull ChooseExportVersion chooseVersionView) {
    this.rootView = rootView;
    this.chooseFileButton = chooseFileButton;
    this.okButton = okButton;
    this.passwordEditText = passwordEditText;
    this.chooseVersionView = chooseVersionView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActExport10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActExport10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_export_10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run in the order btn_choose_file, btn_ok, et_password, id_choose_version. If
    // et_password is absent, for example, id is left at R.id.et_password and id_choose_version is
    // never looked up.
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
      // findChildViewById is generic, so the result is cast to the declared type on assignment,
      // and a view of another class under this id throws ClassCastException.
      KPasswordEditTextX passwordEditText = ViewBindings.findChildViewById(root, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.id_choose_version;
      ChooseExportVersion chooseVersionView = ViewBindings.findChildViewById(root, id);
      if (chooseVersionView == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view, and it assumes the layout root is a
      // ScrollView.
      return new ActExport10Binding((ScrollView) root, chooseFileButton, okButton,
          passwordEditText, chooseVersionView);
    }
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
