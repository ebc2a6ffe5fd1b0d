/*
 * Inflates the form_pass_indicator LinearLayout, which holds a description TextView and three
 * indicator views named high, low and middle. The binding keeps only the root view. The full
 * inflate confirms all four children exist before it builds the binding, and the short overload
 * calls it with no parent.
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

import app.log.ErrorReporter;

public final class FormPassIndicatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FormPassIndicatorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPassIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPassIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the LinearLayout root itself, which is then cast on success.
    View root = inflater.inflate(R.layout.form_pass_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // After a break, id still names the lookup that failed, so the error message identifies the
    // exact missing child.
    int id;
    missingId: {
      id = R.id.indicator_disc;
      TextView indicatorDisc = ViewBindings.findChildViewById(root, id);
      if (indicatorDisc == null) {
        break missingId;
      }

      // The high, low and middle indicators are found as plain View, so any widget type with those
      // IDs passes the check.
      id = R.id.indicator_high;
      View indicatorHigh = ViewBindings.findChildViewById(root, id);
      if (indicatorHigh == null) {
        break missingId;
      }

      // The checks run in the order disc, high, low, middle; if only indicator_low and
      // indicator_middle are missing, the message names indicator_low.
      id = R.id.indicator_low;
      View indicatorlow = ViewBindings.findChildViewById(root, id);
      if (indicatorlow == null) {
        break missingId;
      }

      id = R.id.indicator_middle;
      View indicatorMiddle = ViewBindings.findChildViewById(root, id);
      if (indicatorMiddle == null) {
        break missingId;
      }

      return new FormPassIndicatorBinding((LinearLayout) root);
    }
    // getResourceName gives the package:type/entry form of the failing ID for the message passed
    // to ErrorReporter.fail, and then null is returned.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
