/*
 * Binds the act_bluetooth_2_old_device_server layout, keeping only the root LinearLayout and its
 * MyBtStateView. inflate still requires txt_remote_device and txt_status to exist, because each of
 * the three ids is looked up in order. The first missing id is reported through
 * ErrorReporter.fail, and null is then returned.
 */
package com.peldefen.keybox.bluetooth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;
import com.peldefen.keybox.bluetooth.android.views.MyBtStateView;

public final class ActBluetooth2OldDeviceServerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MyBtStateView myBtStateView;

  public ActBluetooth2OldDeviceServerBinding(@NonNull LinearLayout root,
      @NonNull MyBtStateView myBtStateView) {
    this.root = root;
    this.myBtStateView = myBtStateView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActBluetooth2OldDeviceServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBluetooth2OldDeviceServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.act_bluetooth_2_old_device_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.my_bt_state_view;
      MyBtStateView myBtStateView = ViewBindings.findChildViewById(root, id);
      if (myBtStateView == null) {
        break missingId;
      }

      id = R.id.txt_remote_device;
      TextView txtRemoteDevice = ViewBindings.findChildViewById(root, id);
      if (txtRemoteDevice == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = ViewBindings.findChildViewById(root, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The two text views checked above are not passed on, so callers cannot reach them through
      // this binding.
      return new ActBluetooth2OldDeviceServerBinding((LinearLayout) root, myBtStateView);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
