/*
 * Binds the act_autofill_setting layout, whose root is a ScrollView, and keeps the change-account
 * button and the autofill switch as fields for callers to use. inflate looks both views up by id
 * and passes them to the constructor; if either is absent, its resource name goes to ErrorReporter
 * and null is returned.
 */
package me.jzn.autofill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActAutofillSettingBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button changeAccButton;

  @NonNull
  public final SwitchMaterial openAutofillSwitch;

  public ActAutofillSettingBinding(@NonNull ScrollView rootView,
      @NonNull Button changeAccButton, @NonNull SwitchMaterial openAutofillSwitch) {
    this.rootView = rootView;
    this.changeAccButton = changeAccButton;
    this.openAutofillSwitch = openAutofillSwitch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAutofillSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAutofillSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually lets a given parent supply layout params
    // while the returned view stays the root rather than the parent.
    View root = inflater.inflate(R.layout.act_autofill_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.change_acc_btn;
      Button changeAccButton = ViewBindings.findChildViewById(root, id);
      if (changeAccButton == null) {
        break missingId;
      }

      id = R.id.open_autofill_switch;
      SwitchMaterial openAutofillSwitch = ViewBindings.findChildViewById(root, id);
      if (openAutofillSwitch == null) {
        break missingId;
      }

      return new ActAutofillSettingBinding((ScrollView) root, changeAccButton,
          openAutofillSwitch);
    }
    // id still holds the last id tried, which is the one that failed, so getResourceName gives its
    // full package:type/name form for the report.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
