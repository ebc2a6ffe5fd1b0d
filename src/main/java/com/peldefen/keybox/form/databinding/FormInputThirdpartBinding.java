/*
 * Inflates the form_input_thirdpart LinearLayout and checks for five labelled form widgets: a logo
 * chooser, an account EditText wrapper, a password wrapper, and a second display and password pair
 * under the linkTo IDs. The binding keeps only the root view. Both inflate overloads end in the
 * three-argument form, where lookups run in a fixed order. The first widget that cannot be found
 * stops the build and is reported.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KWithLabelChooseLogo;
import com.peldefen.keybox.form.KWithLabelDisplay;
import com.peldefen.keybox.form.KWithLabelEditText;
import com.peldefen.keybox.form.KWithLabelPassword;

import app.log.ErrorReporter;

public final class FormInputThirdpartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FormInputThirdpartBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputThirdpartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputThirdpartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned View as the LinearLayout root, which the cast
    // on success depends on.
    View root = inflater.inflate(R.layout.form_input_thirdpart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id always holds the ID of the lookup in progress; after a break it identifies the view that
    // failed.
    int id;
    missingId: {
      id = R.id.k_id_choose_logo;
      KWithLabelChooseLogo chooseLogo = ViewBindings.findChildViewById(root, id);
      if (chooseLogo == null) {
        break missingId;
      }

      // Each lookup also needs the found view to be of the declared widget type, because
      // findChildViewById's generic result is assigned straight to that type.
      id = R.id.k_id_input_account;
      KWithLabelEditText inputAccount = ViewBindings.findChildViewById(root, id);
      if (inputAccount == null) {
        break missingId;
      }

      id = R.id.k_id_input_password;
      KWithLabelPassword inputPassword = ViewBindings.findChildViewById(root, id);
      if (inputPassword == null) {
        break missingId;
      }

      // The account ID here is spelled k_id_linkTo_account and the password ID below is spelled
      // k_id_linkto_password; a lookup only matches the exact casing of the ID.
      id = R.id.k_id_linkTo_account;
      KWithLabelDisplay linkToAccount = ViewBindings.findChildViewById(root, id);
      if (linkToAccount == null) {
        break missingId;
      }

      id = R.id.k_id_linkto_password;
      KWithLabelPassword linktoPassword = ViewBindings.findChildViewById(root, id);
      if (linktoPassword == null) {
        break missingId;
      }

      return new FormInputThirdpartBinding((LinearLayout) root);
    }
    // The order of checks decides the message: if both the account input and the last password
    // view are missing, only k_id_input_account is named, because checking stops there.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
