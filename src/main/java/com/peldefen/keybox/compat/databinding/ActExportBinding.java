/*
 * Binds the act_export layout, whose root is a ScrollView, to four required children: the OK
 * button, the file name field, a KPasswordEditTextX and a ChooseExportVersion. inflate looks the
 * children up in a fixed order and builds the binding only when all four are found. Otherwise it
 * reports the first missing ID through ErrorReporter and returns null.
 */
package com.peldefen.keybox.compat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.lib.ui.view.ChooseExportVersion;

public final class ActExportBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText filenameEdit;

  @NonNull
  public final KPasswordEditTextX passwordEdit;

  @NonNull
  public final ChooseExportVersion versionChooser;

  public ActExportBinding(@NonNull ScrollView rootView, @NonNull Button btnOk,
      @NonNull EditText filenameEdit, @NonNull KPasswordEditTextX passwordEdit,
      @NonNull ChooseExportVersion versionChooser) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.filenameEdit = filenameEdit;
    this.passwordEdit = passwordEdit;
    this.versionChooser = versionChooser;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActExportBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is set before each lookup, so a break out of this block leaves it holding the ID that
    // failed. With btn_ok present but et_filename missing, the report names et_filename and the
    // later views are never searched.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(root, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_filename;
      EditText filenameEdit = ViewBindings.findChildViewById(root, id);
      if (filenameEdit == null) {
        break missingId;
      }

      id = R.id.et_password;
      KPasswordEditTextX passwordEdit = ViewBindings.findChildViewById(root, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.id_choose_version;
      ChooseExportVersion versionChooser = ViewBindings.findChildViewById(root, id);
      if (versionChooser == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a ScrollView; otherwise it throws
      // ClassCastException.
      return new ActExportBinding((ScrollView) root, btnOk, filenameEdit, passwordEdit,
          versionChooser);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the report.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
