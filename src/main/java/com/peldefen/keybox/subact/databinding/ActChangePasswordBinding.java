/*
 * Inflates act_change_password, whose root is a ScrollView, and checks for six child views before
 * returning a binding that holds five of them. The five kept views are btn_ok, et_pass_tips, two
 * KPasswordEditTextX fields and the ChooseAuthTypeViewLocal old_pass view. The one-argument
 * inflate delegates to the three-argument one with no parent, and getRoot returns the ScrollView.
 */
package com.peldefen.keybox.subact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.lib.ui.view.ChooseAuthTypeViewLocal;

import app.log.ErrorReporter;

public final class ActChangePasswordBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final EditText passTipsEdit;

  @NonNull
  public final KPasswordEditTextX newPassword;

  @NonNull
  public final KPasswordEditTextX newPassword2;

  @NonNull
  public final ChooseAuthTypeViewLocal oldPass;

  public ActChangePasswordBinding(@NonNull ScrollView rootView, @NonNull Button okButton,
      @NonNull EditText passTipsEdit, @NonNull KPasswordEditTextX newPassword,
      @NonNull KPasswordEditTextX newPassword2, @NonNull ChooseAuthTypeViewLocal oldPass) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.passTipsEdit = passTipsEdit;
    this.newPassword = newPassword;
    this.newPassword2 = newPassword2;
    this.oldPass = oldPass;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, and the root is added to parent only when
   * attachToParent is true, so parent must be non-null in that case. Passing a parent lets the
   * inflater apply the root element's layout attributes against it. The one-argument overload
   * passes null, so those attributes are not applied.
   */
  @NonNull
  public static ActChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in order; the first missing one is reported.
    int id;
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

      // new_et_password and new_et_password2 are looked up separately and stored as newPassword
      // and newPassword2. A missing second field still fails the whole inflation.
      id = R.id.new_et_password;
      KPasswordEditTextX newPassword = ViewBindings.findChildViewById(root, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_et_password2;
      KPasswordEditTextX newPassword2 = ViewBindings.findChildViewById(root, id);
      if (newPassword2 == null) {
        break missingId;
      }

      id = R.id.old_pass;
      ChooseAuthTypeViewLocal oldPass = ViewBindings.findChildViewById(root, id);
      if (oldPass == null) {
        break missingId;
      }

      // txt_tips is checked last, after every stored view has been found, and is not kept in a
      // field.
      id = R.id.txt_tips;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      return new ActChangePasswordBinding((ScrollView) root, okButton, passTipsEdit,
          newPassword, newPassword2, oldPass);
    }
    // getResourceName gives the package:type/entry form of the id, so the message carries a
    // readable name rather than the raw number.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
