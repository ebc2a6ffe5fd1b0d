/*
 * Binds the act_bluetooth_1_old_device_client layout: a root LinearLayout and eight children.
 * These are two arrow rows for choosing a device and a user, a send button, a settings checkbox
 * with an error text beside it, a MyBtStateView and two TextViewWithError fields. inflate inflates
 * detached, attaches on request and looks up each id in order. On the first id not found, it
 * reports the resource name through ErrorReporter.fail and returns null.
 */
package com.peldefen.keybox.bluetooth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;
import com.peldefen.keybox.bluetooth.android.views.MyBtStateView;
import com.peldefen.keybox.lib.ui.view.TextViewWithError;

import me.jzn.framework.view.DrawableTextView;
import me.jzn.frwext.views.TextViewWithArrow;

public final class ActBluetooth1OldDeviceClientBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Bound from R.id.bt_choose_device. Field and id names differ here, as for btnSend (bt_send) and
   * chooseUserArrow (choose_user).
   */
  @NonNull
  public final TextViewWithArrow chooseDeviceArrow;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final CheckBox cbWithSettings;

  @NonNull
  public final DrawableTextView cbWithSettingsError;

  @NonNull
  public final TextViewWithArrow chooseUserArrow;

  @NonNull
  public final MyBtStateView myBtStateView;

  @NonNull
  public final TextViewWithError txtDevices;

  @NonNull
  public final TextViewWithError txtUsers;

  public ActBluetooth1OldDeviceClientBinding(@NonNull LinearLayout root,
      @NonNull TextViewWithArrow chooseDeviceArrow, @NonNull Button btnSend,
      @NonNull CheckBox cbWithSettings, @NonNull DrawableTextView cbWithSettingsError,
      @NonNull TextViewWithArrow chooseUserArrow, @NonNull MyBtStateView myBtStateView,
      @NonNull TextViewWithError txtDevices, @NonNull TextViewWithError txtUsers) {
    this.root = root;
    this.chooseDeviceArrow = chooseDeviceArrow;
    this.btnSend = btnSend;
    this.cbWithSettings = cbWithSettings;
    this.cbWithSettingsError = cbWithSettingsError;
    this.chooseUserArrow = chooseUserArrow;
    this.myBtStateView = myBtStateView;
    this.txtDevices = txtDevices;
    this.txtUsers = txtUsers;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActBluetooth1OldDeviceClientBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBluetooth1OldDeviceClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.act_bluetooth_1_old_device_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id always names the lookup in progress, so a break reports exactly the child that was not
    // found, and the lookups after it never run.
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

      id = R.id.cb_with_settings_error;
      DrawableTextView cbWithSettingsError = ViewBindings.findChildViewById(root, id);
      if (cbWithSettingsError == null) {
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

      id = R.id.txt_devices;
      TextViewWithError txtDevices = ViewBindings.findChildViewById(root, id);
      if (txtDevices == null) {
        break missingId;
      }

      id = R.id.txt_users;
      TextViewWithError txtUsers = ViewBindings.findChildViewById(root, id);
      if (txtUsers == null) {
        break missingId;
      }

      // All eight children are non-null here, matching the @NonNull fields. The root is cast to
      // LinearLayout, which the layout's root must be.
      return new ActBluetooth1OldDeviceClientBinding((LinearLayout) root, chooseDeviceArrow,
          btnSend, cbWithSettings, cbWithSettingsError, chooseUserArrow, myBtStateView, txtDevices,
          txtUsers);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ErrorReporter.fail returns normally.
    return null;
  }
}
