/*
 * Inflates view_choose_auth_type_item_pass and keeps only its FrameLayout root; the password field
 * inside is checked for presence but not held in a field.
 */
package com.peldefen.keybox.kblib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.ui.view.EditTextPassword;

import app.log.ErrorReporter;

/**
 * rootView is the single field, so callers that need the password view must find it from the root
 * themselves.
 */
public final class ViewChooseAuthTypeItemPassBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ViewChooseAuthTypeItemPassBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseAuthTypeItemPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseAuthTypeItemPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_choose_auth_type_item_pass, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }

    int id;
    missingId: {
      // The binding is created only if item_et_password exists beneath root; when absent, its
      // resource name is reported and null is returned.
      id = R.id.item_et_password;
      EditTextPassword itemEtPassword = ViewBindings.findChildViewById(root, id);
      if (itemEtPassword == null) {
        break missingId;
      }

      return new ViewChooseAuthTypeItemPassBinding((FrameLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
