/*
 * Inflates dlg_set_logo_name and holds the LinearLayout root with three children: a name input,
 * the TextInputLayout around it, and a CircleImageView. All three must be found, checked in a
 * fixed order, before a binding is built; otherwise the first absent id is reported and null comes
 * back.
 */
package com.peldefen.keybox.kblib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peldefen.keybox.R;
import com.peldefen.keybox.views.CircleImageView;

import app.log.ErrorReporter;

public final class DlgSetLogoNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etName;

  /**
   * Kept as a separate reference from etName; the two are looked up independently under root.
   */
  @NonNull
  public final TextInputLayout etNameLayout;

  @NonNull
  public final CircleImageView imgLogo;

  public DlgSetLogoNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etName, @NonNull TextInputLayout etNameLayout,
      @NonNull CircleImageView imgLogo) {
    this.rootView = rootView;
    this.etName = etName;
    this.etNameLayout = etNameLayout;
    this.imgLogo = imgLogo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSetLogoNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgSetLogoNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_set_logo_name, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation with attachToRoot false, keeps root as the layout's own
      // top view rather than the parent.
      parent.addView(root);
    }

    int id;
    // Lookups go et_name, et_name_layout, img_logo; with et_name present but img_logo missing, the
    // block breaks at the third check with id equal to R.id.img_logo.
    missingId: {
      id = R.id.et_name;
      TextInputEditText etName = ViewBindings.findChildViewById(root, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_name_layout;
      TextInputLayout etNameLayout = ViewBindings.findChildViewById(root, id);
      if (etNameLayout == null) {
        break missingId;
      }

      id = R.id.img_logo;
      CircleImageView imgLogo = ViewBindings.findChildViewById(root, id);
      if (imgLogo == null) {
        break missingId;
      }

      return new DlgSetLogoNameBinding((LinearLayout) root, etName, etNameLayout, imgLogo);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
