/*
 * Wraps the form_input_edittext_multiline layout, whose root view is a single EditText, in a
 * ViewBinding. Either inflate overload builds the binding, and rootView and getRoot both expose
 * that EditText, with no child lookups involved.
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

public final class FormInputEdittextMultilineBinding implements ViewBinding {
  @NonNull
  public final EditText rootView;

  public FormInputEdittextMultilineBinding(@NonNull EditText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputEdittextMultilineBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload leaves the view detached, so the caller must add it to a container
    // before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputEdittextMultilineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned View equal to the layout root, so the cast to EditText
    // below applies to the inflated root and not to the parent.
    View root = inflater.inflate(R.layout.form_input_edittext_multiline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    if (root != null) {
      EditText multilineEditText = (EditText) root;
      return new FormInputEdittextMultilineBinding(multilineEditText);
    }
    ErrorReporter.fail("rootView");
    return null;
  }
}
