/*
 * Inflates the dlg_input_pass layout, whose root must be a TextInputLayout, and binds it with the
 * TextInputEditText found under it.
 */
package com.peldefen.keybox.kblib.databinding;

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

import app.log.ErrorReporter;

public final class DlgInputPassBinding implements ViewBinding {
  @NonNull
  public final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText et;

  public DlgInputPassBinding(@NonNull TextInputLayout rootView, @NonNull TextInputEditText et) {
    this.rootView = rootView;
    this.et = et;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgInputPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgInputPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null it supplies layout params for the root, even though attaching is
    // left to the check below.
    View root = inflater.inflate(R.layout.dlg_input_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    missingId: {
      id = R.id.et;
      TextInputEditText et = ViewBindings.findChildViewById(root, id);
      if (et == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a TextInputLayout; any other type throws
      // ClassCastException here.
      return new DlgInputPassBinding((TextInputLayout) root, et);
    }
    // Reached only when the et lookup fails; the numeric id is turned back into its resource name
    // for the message passed to ErrorReporter.report, after which null is returned.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
