/*
 * Inflates the import diagnostics layout and binds two buttons, a password text field and a log
 * text view to the root LinearLayout. Children are checked in the order choose-file, diagnostics,
 * pass, log. The first missing one is reported by resource name and null is returned, so no
 * binding is built with only some of its views.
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

import com.google.android.material.textfield.TextInputEditText;
import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActDiagnosticsImportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnChooseFile;

  @NonNull
  public final Button btnDiagnostics;

  @NonNull
  public final TextInputEditText pass;

  @NonNull
  public final TextView txtLog;

  /**
   * Stores the found views; each field is final and refers to a view inside rootView.
   */
  public ActDiagnosticsImportBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChooseFile, @NonNull Button btnDiagnostics, @NonNull TextInputEditText pass,
      @NonNull TextView txtLog) {
    this.rootView = rootView;
    this.btnChooseFile = btnChooseFile;
    this.btnDiagnostics = btnDiagnostics;
    this.pass = pass;
    this.txtLog = txtLog;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDiagnosticsImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDiagnosticsImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflate time; attachment happens via addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.act_diagnostics_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // A null lookup breaks to the error path with id left at that child's ID, so the report names
    // exactly the child that was missing.
    missingId: {
      id = R.id.btn_choose_file;
      Button btnChooseFile = ViewBindings.findChildViewById(root, id);
      if (btnChooseFile == null) {
        break missingId;
      }

      id = R.id.btn_diagnostics;
      Button btnDiagnostics = ViewBindings.findChildViewById(root, id);
      if (btnDiagnostics == null) {
        break missingId;
      }

      id = R.id.pass;
      TextInputEditText pass = ViewBindings.findChildViewById(root, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.txt_log;
      TextView txtLog = ViewBindings.findChildViewById(root, id);
      if (txtLog == null) {
        break missingId;
      }

      // Argument order must match the constructor: choose-file, diagnostics, pass, log.
      return new ActDiagnosticsImportBinding((LinearLayout) root, btnChooseFile, btnDiagnostics,
          pass, txtLog);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
