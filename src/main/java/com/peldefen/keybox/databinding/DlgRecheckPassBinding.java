/*
 * Binds a layout whose root is a text input layout wrapping one edit field to typed fields.
 * Inflation never lets the inflater attach; the root is added to the parent only when asked, and a
 * missing edit field stops the build with an exception.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peldefen.keybox.R;

public final class DlgRecheckPassBinding implements ViewBinding {
  @NonNull
  public final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  public DlgRecheckPassBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgRecheckPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgRecheckPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which the next step attaches by
    // hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_recheck_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    TextInputEditText editText = ViewBindings.findChildViewById(root, R.id.et);
    // A layout lacking R.id.et fails here with a NullPointerException naming that resource, so no
    // binding ever holds a null editText.
    if (editText == null) {
      String missingId = root.getResources().getResourceName(R.id.et);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root element to be a TextInputLayout.
    return new DlgRecheckPassBinding((TextInputLayout) root, editText);
  }
}
