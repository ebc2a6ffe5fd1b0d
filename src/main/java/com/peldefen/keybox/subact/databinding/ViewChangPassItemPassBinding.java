/*
 * Inflates view_chang_pass_item_pass, a FrameLayout item containing a KPasswordEditTextX. The
 * binding keeps only the root, and the password field is reached elsewhere by ID, as
 * ChooseAuthTypeView does through its tab pager.
 */
package com.peldefen.keybox.subact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.subact.R;

public final class ViewChangPassItemPassBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ViewChangPassItemPassBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangPassItemPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangPassItemPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached by hand. The parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_chang_pass_item_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // This lookup only verifies that the field exists, and the found view is not stored. A missing
    // passwordInput aborts inflation with a NullPointerException naming the ID.
    KPasswordEditTextX passwordInput = ViewBindings.findChildViewById(root, R.id.passwordInput);
    if (passwordInput == null) {
      String missingId = root.getResources().getResourceName(R.id.passwordInput);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewChangPassItemPassBinding((FrameLayout) root);
  }
}
