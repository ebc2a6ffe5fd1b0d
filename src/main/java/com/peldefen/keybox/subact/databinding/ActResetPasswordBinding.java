/*
 * Inflates act_reset_password and binds its LinearLayout root, the btn_ok button, two
 * KPasswordEditTextX fields (new_et_password and new_et_password2) and the txt_tips text view,
 * which is stored as tipsView. inflate checks each id in turn and returns a binding only when
 * every lookup succeeds. getRoot returns the LinearLayout.
 */
package com.peldefen.keybox.subact.databinding;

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

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KPasswordEditTextX;

import app.log.ErrorReporter;

public final class ActResetPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final KPasswordEditTextX newPassword;

  @NonNull
  public final KPasswordEditTextX newPassword2;

  @NonNull
  public final TextView tipsView;

  public ActResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button okButton,
      @NonNull KPasswordEditTextX newPassword, @NonNull KPasswordEditTextX newPassword2,
      @NonNull TextView tipsView) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.newPassword = newPassword;
    this.newPassword2 = newPassword2;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout parameters. The addView below is what actually
    // attaches the root, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.act_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    // A failure at any step jumps straight past this block, and no later lookup runs. For example,
    // if new_et_password2 is missing, the code after the block runs with id equal to
    // R.id.new_et_password2.
    missingId: {
      id = R.id.btn_ok;
      Button okButton = ViewBindings.findChildViewById(root, id);
      if (okButton == null) {
        break missingId;
      }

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

      // The view with id txt_tips is exposed as tipsView, so callers reach it by that field name
      // rather than by its id.
      id = R.id.txt_tips;
      TextView tipsView = ViewBindings.findChildViewById(root, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.txt_tips;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // The cast of root requires a LinearLayout top-level element; any other type throws
      // ClassCastException.
      return new ActResetPasswordBinding((LinearLayout) root, okButton, newPassword,
          newPassword2, tipsView);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
