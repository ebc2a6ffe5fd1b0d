/*
 * Binds the form_password_edit_with_rand layout, a LinearLayout with a DrawableTextView random
 * button, a KPasswordEditText and a tips TextView, and exposes all three as fields. The short
 * inflate calls the full one with no parent. The full one inflates, optionally attaches, and
 * checks btn_rand, k_id_passwordEt and txt_conf_tips in that order. It returns a binding only when
 * all three are found.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KPasswordEditText;

import me.jzn.framework.view.DrawableTextView;

import app.log.ErrorReporter;

public final class FormPasswordEditWithRandBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * btnRand is a DrawableTextView from the me.jzn.framework.view package, not a standard Android
   * button.
   */
  @NonNull
  public final DrawableTextView btnRand;

  @NonNull
  public final KPasswordEditText passwordEdit;

  @NonNull
  public final TextView txtConfTips;

  public FormPasswordEditWithRandBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableTextView btnRand, @NonNull KPasswordEditText passwordEdit,
      @NonNull TextView txtConfTips) {
    this.rootView = rootView;
    this.btnRand = btnRand;
    this.passwordEdit = passwordEdit;
    this.txtConfTips = txtConfTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPasswordEditWithRandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPasswordEditWithRandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the LinearLayout root itself, so the cast in the constructor call
    // succeeds; attaching is done below, only when asked.
    View root = inflater.inflate(R.layout.form_password_edit_with_rand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id is overwritten before every lookup, so after a break it holds the ID of the first child
    // that was not found.
    int id;
    missingId: {
      id = R.id.btn_rand;
      DrawableTextView btnRand = ViewBindings.findChildViewById(root, id);
      if (btnRand == null) {
        break missingId;
      }

      // k_id_passwordEt is also the ID used for the password field in the form_password and
      // form_input_subpwd_item layouts.
      id = R.id.k_id_passwordEt;
      KPasswordEditText passwordEdit = ViewBindings.findChildViewById(root, id);
      if (passwordEdit == null) {
        break missingId;
      }

      // If the button and the password field exist but txt_conf_tips does not, id is left at
      // R.id.txt_conf_tips, and the message ends in id/txt_conf_tips.
      id = R.id.txt_conf_tips;
      TextView txtConfTips = ViewBindings.findChildViewById(root, id);
      if (txtConfTips == null) {
        break missingId;
      }

      return new FormPasswordEditWithRandBinding((LinearLayout) root, btnRand, passwordEdit,
          txtConfTips);
    }
    // The resource name of the failing ID goes into the message passed to ErrorReporter.fail, and
    // then null is returned.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
