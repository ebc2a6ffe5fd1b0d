/*
 * Wraps the form_input_edittext layout, whose root view is itself an EditText, in a ViewBinding.
 * Callers get an instance from either inflate overload, and rootView and getRoot then hand back
 * that same EditText.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class FormInputEdittextBinding implements ViewBinding {
  @NonNull
  public final EditText rootView;

  public FormInputEdittextBinding(@NonNull EditText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes have no container to be resolved
    // against, and the view starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of the parent, while the
    // parent still shapes the layout params; attaching is done separately just below.
    View root = inflater.inflate(R.layout.form_input_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    if (root != null) {
      EditText editText = (EditText) root;
      return new FormInputEdittextBinding(editText);
    }
    ErrorReporter.fail("rootView");
    return null;
  }
}
