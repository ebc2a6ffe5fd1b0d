/*
 * Binds the views of the act_diagnostics_login layout to typed fields, so callers reach the
 * account and password inputs, the four buttons and the log text without repeated lookups. A
 * caller gets an instance from one of the two static inflate methods. Both look up every required
 * child by ID in a fixed order and build the binding only when all seven are found. getRoot then
 * returns the layout's top view, cast to LinearLayout. If a child is missing, the first missing ID
 * is reported and null is returned instead of a binding.
 */
package com.peldefen.keybox.diagnose.databinding;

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

import com.google.android.material.textfield.TextInputEditText;
import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActDiagnosticsLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText acc;

  @NonNull
  public final Button btnDiagnostics;

  @NonNull
  public final Button btnEnableFpLogin;

  @NonNull
  public final TextInputEditText pass;

  @NonNull
  public final Button rebuildDataByPass;

  @NonNull
  public final Button rebuildDataByToken;

  @NonNull
  public final TextView txtLog;

  public ActDiagnosticsLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText acc,
      @NonNull Button btnDiagnostics, @NonNull Button btnEnableFpLogin,
      @NonNull TextInputEditText pass, @NonNull Button rebuildDataByPass,
      @NonNull Button rebuildDataByToken, @NonNull TextView txtLog) {
    this.rootView = rootView;
    this.acc = acc;
    this.btnDiagnostics = btnDiagnostics;
    this.btnEnableFpLogin = btnEnableFpLogin;
    this.pass = pass;
    this.rebuildDataByPass = rebuildDataByPass;
    this.rebuildDataByToken = rebuildDataByToken;
    this.txtLog = txtLog;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDiagnosticsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached and the caller places it
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDiagnosticsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always called with false here because attaching through it would return the
    // parent instead of the layout's own top view. Attaching is done by hand below, so root keeps
    // pointing at the layout root.
    View root = inflater.inflate(R.layout.act_diagnostics_login, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the ID being looked up, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the report below; the return
    // inside is reached only when all seven views exist.
    missingId: {
      id = R.id.acc;
      EditText acc = ViewBindings.findChildViewById(root, id);
      if (acc == null) {
        break missingId;
      }

      id = R.id.btn_diagnostics;
      Button btnDiagnostics = ViewBindings.findChildViewById(root, id);
      if (btnDiagnostics == null) {
        break missingId;
      }

      id = R.id.btn_enable_fp_login;
      Button btnEnableFpLogin = ViewBindings.findChildViewById(root, id);
      if (btnEnableFpLogin == null) {
        break missingId;
      }

      id = R.id.pass;
      TextInputEditText pass = ViewBindings.findChildViewById(root, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.rebuild_data_by_pass;
      Button rebuildDataByPass = ViewBindings.findChildViewById(root, id);
      if (rebuildDataByPass == null) {
        break missingId;
      }

      id = R.id.rebuild_data_by_token;
      Button rebuildDataByToken = ViewBindings.findChildViewById(root, id);
      if (rebuildDataByToken == null) {
        break missingId;
      }

      id = R.id.txt_log;
      TextView txtLog = ViewBindings.findChildViewById(root, id);
      if (txtLog == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout.
      return new ActDiagnosticsLoginBinding((LinearLayout) root, acc, btnDiagnostics,
          btnEnableFpLogin, pass, rebuildDataByPass, rebuildDataByToken, txtLog);
    }
    // Example: if only txt_log is absent, id is still R.id.txt_log here and the message carries
    // its full resource name.
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
