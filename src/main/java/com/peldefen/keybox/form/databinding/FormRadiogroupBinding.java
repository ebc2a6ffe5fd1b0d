/*
 * Wraps the form_radiogroup layout, whose root view is itself a RadioGroup, in a ViewBinding.
 * Either inflate overload produces the binding, with no child lookups, and rootView and getRoot
 * return that same RadioGroup.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class FormRadiogroupBinding implements ViewBinding {
  @NonNull
  public final RadioGroup rootView;

  public FormRadiogroupBinding(@NonNull RadioGroup rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRadiogroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back detached, and its layout_ attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormRadiogroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the RadioGroup root instead of the parent; the
    // optional attach is done below.
    View root = inflater.inflate(R.layout.form_radiogroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The error branch reports the name rootView, since no child resource ID is involved in this
    // binding.
    if (root != null) {
      RadioGroup radioGroup = (RadioGroup) root;
      return new FormRadiogroupBinding(radioGroup);
    }
    ErrorReporter.fail("rootView");
    return null;
  }
}
