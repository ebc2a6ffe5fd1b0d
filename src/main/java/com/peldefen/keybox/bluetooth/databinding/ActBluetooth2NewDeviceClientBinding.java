/*
 * Binds the act_bluetooth_2_new_device_client layout: a root LinearLayout with arrow rows for
 * choosing a device and a user, a send button, a settings checkbox and a MyBtStateView. inflate
 * inflates detached, attaches on request and checks seven ids in order. The first missing id is
 * reported by resource name through ErrorReporter.fail, and null is returned.
 */
package com.peldefen.keybox.bluetooth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;
import com.peldefen.keybox.bluetooth.android.views.MyBtStateView;

import me.jzn.frwext.views.TextViewWithArrow;

public final class ActBluetooth2NewDeviceClientBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Bound from R.id.bt_choose_device, just as chooseUserArrow comes from R.id.choose_user and
   * btnSend from R.id.bt_send.
   */
  @NonNull
  public final TextViewWithArrow chooseDeviceArrow;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final CheckBox cbWithSettings;

  @NonNull
  public final TextViewWithArrow chooseUserArrow;

  @NonNull
  public final MyBtStateView myBtStateView;

  public ActBluetooth2NewDeviceClientBinding(@NonNull LinearLayout root,
      @NonNull TextViewWithArrow chooseDeviceArrow, @NonNull Button btnSend,
      @NonNull CheckBox cbWithSettings, @NonNull TextViewWithArrow chooseUserArrow,
      @NonNull MyBtStateView myBtStateView) {
    this.root = root;
    this.chooseDeviceArrow = chooseDeviceArrow;
    this.btnSend = btnSend;
    this.cbWithSettings = cbWithSettings;
    this.chooseUserArrow = chooseUserArrow;
    this.myBtStateView = myBtStateView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActBluetooth2NewDeviceClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBluetooth2NewDeviceClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.act_bluetooth_2_new_device_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.bt_choose_device;
      TextViewWithArrow chooseDeviceArrow = ViewBindings.findChildViewById(root, id);
      if (chooseDeviceArrow == null) {
        break missingId;
      }

      id = R.id.bt_send;
      Button btnSend = ViewBindings.findChildViewById(root, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cb_with_settings;
      CheckBox cbWithSettings = ViewBindings.findChildViewById(root, id);
      if (cbWithSettings == null) {
        break missingId;
      }

      id = R.id.choose_user;
      TextViewWithArrow chooseUserArrow = ViewBindings.findChildViewById(root, id);
      if (chooseUserArrow == null) {
        break missingId;
      }

      id = R.id.my_bt_state_view;
      MyBtStateView myBtStateView = ViewBindings.findChildViewById(root, id);
      if (myBtStateView == null) {
        break missingId;
      }

      // txt_devices and txt_users are looked up only as a check. The layout must contain them or
      // inflate reports them, but the binding keeps no field for either.
      id = R.id.txt_devices;
      TextView txtDevices = ViewBindings.findChildViewById(root, id);
      if (txtDevices == null) {
        break missingId;
      }

      id = R.id.txt_users;
      TextView txtUsers = ViewBindings.findChildViewById(root, id);
      if (txtUsers == null) {
        break missingId;
      }

      // Only the root and the five kept children go to the constructor, and the root must be a
      // LinearLayout for the cast.
      return new ActBluetooth2NewDeviceClientBinding((LinearLayout) root, chooseDeviceArrow,
          btnSend, cbWithSettings, chooseUserArrow, myBtStateView);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ErrorReporter.fail returns normally.
    return null;
  }
}
