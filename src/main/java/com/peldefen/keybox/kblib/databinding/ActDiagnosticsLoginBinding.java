/*
 * Binds the views of the act_diagnostics_login layout to typed final fields: an account input, a
 * password input, two buttons and an output text view. The static inflate methods inflate the
 * layout and look up each required child by ID in a fixed order. They build the binding only when
 * all five children are found, and otherwise fail with the first missing ID. getRoot returns the
 * LinearLayout root that was inflated.
 */
package com.peldefen.keybox.kblib.databinding;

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
import com.peldefen.keybox.kblib.R;

public final class ActDiagnosticsLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final Button checkButton;

  @NonNull
  public final Button fingerprintButton;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextView outputView;

  /**
   * Takes views that are already resolved; inflate is the path that checks none is null and that
   * the root is a LinearLayout.
   */
  public ActDiagnosticsLoginBinding(@NonNull LinearLayout rootView,
      @NonNull EditText accountInput, @NonNull Button checkButton,
      @NonNull Button fingerprintButton, @NonNull TextInputEditText passwordInput,
      @NonNull TextView outputView) {
    this.rootView = rootView;
    this.accountInput = accountInput;
    this.checkButton = checkButton;
    this.fingerprintButton = fingerprintButton;
    this.passwordInput = passwordInput;
    this.outputView = outputView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDiagnosticsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDiagnosticsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root afterwards, so the binding's root is the
    // inflated view, not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.act_diagnostics_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the last ID looked up, so after a break it names the child that was not found.
    int id;
    // A failed lookup breaks out of this labeled block to the error path; control reaches the
    // return only when every view exists.
    missingId: {
      id = R.id.account_input;
      EditText accountInput = ViewBindings.findChildViewById(root, id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.check_button;
      Button checkButton = ViewBindings.findChildViewById(root, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.fingerprint_button;
      Button fingerprintButton = ViewBindings.findChildViewById(root, id);
      if (fingerprintButton == null) {
        break missingId;
      }

      id = R.id.password_input;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(root, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.output_view;
      TextView outputView = ViewBindings.findChildViewById(root, id);
      if (outputView == null) {
        break missingId;
      }

      return new ActDiagnosticsLoginBinding((LinearLayout) root, accountInput, checkButton,
          fingerprintButton, passwordInput, outputView);
    }
    // For example, if output_view is absent, id is R.id.output_view and the message ends with that
    // ID's full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
