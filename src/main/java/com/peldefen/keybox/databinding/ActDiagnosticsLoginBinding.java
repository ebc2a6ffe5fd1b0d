/*
 * Binds the act_diagnostics_login layout to typed fields for the account field, diagnostics
 * button, password field and log text view. The three-argument inflate loads the layout, looks up
 * each child by ID in a fixed order and wraps them with the root LinearLayout. If any lookup
 * returns null, control leaves the labeled block and a NullPointerException naming that resource
 * is thrown, so a binding is never built with a null view. The one-argument inflate delegates with
 * no parent and no attaching.
 */
package com.peldefen.keybox.databinding;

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

public final class ActDiagnosticsLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText accountEdit;

  @NonNull
  public final Button diagnosticsButton;

  @NonNull
  public final TextInputEditText passwordEdit;

  @NonNull
  public final TextView logView;

  public ActDiagnosticsLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText accountEdit,
      @NonNull Button diagnosticsButton, @NonNull TextInputEditText passwordEdit,
      @NonNull TextView logView) {
    this.rootView = rootView;
    this.accountEdit = accountEdit;
    this.diagnosticsButton = diagnosticsButton;
    this.passwordEdit = passwordEdit;
    this.logView = logView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDiagnosticsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDiagnosticsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it only supplies layout params; attaching
    // happens on the next lines, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.act_diagnostics_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the ID of the lookup being tried, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this block; the block's end is only passed by returning a
    // complete binding.
    missingId: {
      id = R.id.acc;
      EditText accountEdit = ViewBindings.findChildViewById(root, id);
      if (accountEdit == null) {
        break missingId;
      }

      id = R.id.btn_diagnostics;
      Button diagnosticsButton = ViewBindings.findChildViewById(root, id);
      if (diagnosticsButton == null) {
        break missingId;
      }

      id = R.id.pass;
      TextInputEditText passwordEdit = ViewBindings.findChildViewById(root, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.txt_log;
      TextView logView = ViewBindings.findChildViewById(root, id);
      if (logView == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActDiagnosticsLoginBinding((LinearLayout) root, accountEdit, diagnosticsButton,
          passwordEdit, logView);
    }
    // getResourceName returns the full package:type/entry name, so a missing password field is
    // reported as its own id/pass entry.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
