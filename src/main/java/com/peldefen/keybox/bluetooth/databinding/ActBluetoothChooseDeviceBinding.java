/*
 * Inflates the Bluetooth device-choosing screen and keeps typed references to its four named child
 * views and its LinearLayout root in final fields, each set once in the constructor. Callers call
 * inflate and then read the fields. If a required child cannot be found, it is reported through
 * ErrorReporter and then raised as a NullPointerException carrying the resource name of the first
 * missing ID.
 */
package com.peldefen.keybox.bluetooth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.bluetooth.android.views.MyBtStateView;

import me.jzn.frwext.views.LinkTextView;

import app.log.ErrorReporter;

public final class ActBluetoothChooseDeviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinkTextView boundedYetNotFound;

  @NonNull
  public final LinearLayout btDeviceWrap;

  @NonNull
  public final LinkTextView cantFindDevice;

  @NonNull
  public final MyBtStateView myBtStateView;

  public ActBluetoothChooseDeviceBinding(@NonNull LinearLayout root,
      @NonNull LinkTextView boundedYetNotFound, @NonNull LinearLayout btDeviceWrap,
      @NonNull LinkTextView cantFindDevice, @NonNull MyBtStateView myBtStateView) {
    this.root = root;
    this.boundedYetNotFound = boundedYetNotFound;
    this.btDeviceWrap = btDeviceWrap;
    this.cantFindDevice = cantFindDevice;
    this.myBtStateView = myBtStateView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActBluetoothChooseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBluetoothChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its LayoutParams type is used, but attaching is done by hand below.
    // Callers must pass a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.act_bluetooth_choose_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Children are looked up in a fixed order and id always holds the one being checked, so
    // breaking out leaves it naming the first missing view.
    missingId: {
      id = R.id.bounded_yet_not_found;
      LinkTextView boundedYetNotFound = ViewBindings.findChildViewById(root, id);
      if (boundedYetNotFound == null) {
        break missingId;
      }

      id = R.id.bt_device_wrap;
      LinearLayout btDeviceWrap = ViewBindings.findChildViewById(root, id);
      if (btDeviceWrap == null) {
        break missingId;
      }

      id = R.id.cant_find_device;
      LinkTextView cantFindDevice = ViewBindings.findChildViewById(root, id);
      if (cantFindDevice == null) {
        break missingId;
      }

      id = R.id.my_bt_state_view;
      MyBtStateView myBtStateView = ViewBindings.findChildViewById(root, id);
      if (myBtStateView == null) {
        break missingId;
      }

      return new ActBluetoothChooseDeviceBinding((LinearLayout) root, boundedYetNotFound,
          btDeviceWrap, cantFindDevice, myBtStateView);
    }
    // getResourceName yields the full name, such as com.peldefen.keybox:id/bt_device_wrap when
    // that view is absent.
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
