/*
 * Inflates the form_input_subpwd_item LinearLayout and confirms that it contains a delete
 * ImageButton and a KPasswordEditText. The binding holds only the root, so callers reach those
 * children through the root. Both inflate overloads funnel into the three-argument form, which
 * checks the children in a fixed order and reports the first one it cannot find.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KPasswordEditText;

import app.log.ErrorReporter;

public final class FormInputSubpwdItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FormInputSubpwdItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputSubpwdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputSubpwdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_input_subpwd_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The labeled block lets each failed lookup jump straight to the shared error path, with id
    // still set to the ID that failed.
    int id;
    missingId: {
      id = R.id.k_id_delete;
      ImageButton delete = ViewBindings.findChildViewById(root, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.k_id_passwordEt;
      // If the delete button is found but no KPasswordEditText has ID k_id_passwordEt, id is left
      // at R.id.k_id_passwordEt, and that resource name is the one reported.
      KPasswordEditText passwordEt = ViewBindings.findChildViewById(root, id);
      if (passwordEt == null) {
        break missingId;
      }

      return new FormInputSubpwdItemBinding((LinearLayout) root);
    }
    // Only the first missing ID is reported, because the lookups stop at the first break.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
