/*
 * Wraps the form_mnemonics_disp_item layout, whose root view is a lone TextView, in a ViewBinding.
 * The inflate overloads build the binding directly from that root, with no child lookups, and
 * rootView and getRoot return the same TextView.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class FormMnemonicsDispItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public FormMnemonicsDispItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormMnemonicsDispItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormMnemonicsDispItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape layout params; false keeps the TextView as the returned
    // root, and the attach step is done separately afterwards.
    View root = inflater.inflate(R.layout.form_mnemonics_disp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The error branch reports the name rootView instead of a resource name, since no child ID is
    // being looked up here.
    if (root != null) {
      return new FormMnemonicsDispItemBinding((TextView) root);
    }
    ErrorReporter.fail("rootView");
    return null;
  }
}
