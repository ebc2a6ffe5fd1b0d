/*
 * Binds the form_ptn_view_ptnpwd layout, a LinearLayout holding a cancel ImageView, an eye
 * CheckBox and a PatternIndicatorView from the patternlocker library. The binding exposes the root
 * twice, as rootView and as layout. The full inflate looks up the cancel view, then the eye
 * checkbox, then the pattern indicator, and builds the binding only once all three are found.
 */
package com.peldefen.keybox.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class FormPtnViewPtnpwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final CheckBox cbEye;

  /**
   * This field holds the same LinearLayout object as rootView, because both come from one cast of
   * the inflated root.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final PatternIndicatorView ptnIndicator;

  public FormPtnViewPtnpwdBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
      @NonNull CheckBox cbEye, @NonNull LinearLayout layout,
      @NonNull PatternIndicatorView ptnIndicator) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cbEye = cbEye;
    this.layout = layout;
    this.ptnIndicator = ptnIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPtnViewPtnpwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPtnViewPtnpwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes root the LinearLayout itself, which the cast to layout below
    // depends on.
    View root = inflater.inflate(R.layout.form_ptn_view_ptnpwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // After a break, id keeps the ID of the failed lookup, so the message names the exact missing
    // child.
    int id;
    missingId: {
      id = R.id.k_id_cancel;
      ImageView cancel = ViewBindings.findChildViewById(root, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.k_id_cb_eye;
      CheckBox cbEye = ViewBindings.findChildViewById(root, id);
      if (cbEye == null) {
        break missingId;
      }

      // The cast needs no ID lookup because the layout root is itself the LinearLayout, so it
      // cannot fail as a missing view the way the child lookups can.
      LinearLayout layout = (LinearLayout) root;

      id = R.id.k_id_ptn_indicator;
      // If cancel and the eye checkbox are found but k_id_ptn_indicator is not, id stays
      // R.id.k_id_ptn_indicator, and that name is reported.
      PatternIndicatorView ptnIndicator = ViewBindings.findChildViewById(root, id);
      if (ptnIndicator == null) {
        break missingId;
      }

      // layout is passed both as the root and as the layout field, so the two fields refer to one
      // view.
      return new FormPtnViewPtnpwdBinding(layout, cancel, cbEye, layout, ptnIndicator);
    }
    // Only the first missing child is named, because the labeled block ends at the first null
    // lookup.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
