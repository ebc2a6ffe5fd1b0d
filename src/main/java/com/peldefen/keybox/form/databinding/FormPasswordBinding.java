/*
 * Binds the form_password layout, a LinearLayout holding an included copy control and a
 * KPasswordEditText. The included view is wrapped in a nested FormIncludeCopyBinding, so callers
 * reach it through copy. The full inflate finds each child in order and builds the binding only
 * when both are present; the short overload supplies no parent.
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

import app.log.ErrorReporter;

public final class FormPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is a nested binding for the included layout, built from the view found under k_id_copy.
   */
  @NonNull
  public final FormIncludeCopyBinding copy;

  @NonNull
  public final KPasswordEditText passwordEdit;

  public FormPasswordBinding(@NonNull LinearLayout rootView, @NonNull FormIncludeCopyBinding copy,
      @NonNull KPasswordEditText passwordEdit) {
    this.rootView = rootView;
    this.copy = copy;
    this.passwordEdit = passwordEdit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes the returned View the LinearLayout root, which is needed for the
    // cast when the binding is built.
    View root = inflater.inflate(R.layout.form_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.k_id_copy;
      // The include tag puts its own ID on the included root, so this lookup finds the included
      // view itself and not a view inside it.
      View copyView = ViewBindings.findChildViewById(root, id);
      if (copyView == null) {
        break missingId;
      }
      // The nested binding is built before the password lookup; if that lookup then fails, this
      // copy binding is simply dropped.
      FormIncludeCopyBinding copy = new FormIncludeCopyBinding((TextView) copyView);

      // If k_id_copy is found but k_id_passwordEt is not, id ends at R.id.k_id_passwordEt, and
      // that name is the one reported.
      id = R.id.k_id_passwordEt;
      KPasswordEditText passwordEdit = ViewBindings.findChildViewById(root, id);
      if (passwordEdit == null) {
        break missingId;
      }

      return new FormPasswordBinding((LinearLayout) root, copy, passwordEdit);
    }
    // Only the first missing child is named, because the labeled block is left at the first failed
    // lookup.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
