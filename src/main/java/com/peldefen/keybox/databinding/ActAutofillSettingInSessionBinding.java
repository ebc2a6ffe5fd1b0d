/*
 * Inflates the in-session autofill settings layout and binds its single switch; with only one
 * child to find, the check is a plain if instead of a labelled block.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActAutofillSettingInSessionBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final SwitchMaterial openAutofillSwitch;

  public ActAutofillSettingInSessionBinding(@NonNull ScrollView rootView,
      @NonNull SwitchMaterial openAutofillSwitch) {
    this.rootView = rootView;
    this.openAutofillSwitch = openAutofillSwitch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAutofillSettingInSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAutofillSettingInSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_autofill_setting_in_session, parent, false);
    // Attaches by hand after inflating detached; a true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    int id = R.id.open_autofill_switch;
    SwitchMaterial openAutofillSwitch = ViewBindings.findChildViewById(root, id);
    // When the switch is absent, its resource name goes to ErrorReporter.fail and null is returned
    // in place of a binding.
    if (openAutofillSwitch == null) {
      String missingId = root.getResources().getResourceName(id);
      ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
      return null;
    }

    return new ActAutofillSettingInSessionBinding((ScrollView) root, openAutofillSwitch);
  }
}
