/*
 * Binds the act_bluetooth_1_new_device_server layout: the root LinearLayout plus a start button, a
 * debug log text, a MyBtStateView and a status text. inflate inflates the layout detached, adds
 * the root to the parent only when asked, then looks up each child id in turn. The first id not
 * found is reported by resource name through ErrorReporter.fail, and null is then returned despite
 * the @NonNull annotation.
 */
package com.peldefen.keybox.bluetooth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;
import com.peldefen.keybox.bluetooth.android.views.MyBtStateView;

public final class ActBluetooth1NewDeviceServerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button btnStartListen;

  @NonNull
  public final TextView debugLog;

  @NonNull
  public final MyBtStateView myBtStateView;

  @NonNull
  public final TextView txtStatus;

  public ActBluetooth1NewDeviceServerBinding(@NonNull LinearLayout root,
      @NonNull Button btnStartListen, @NonNull TextView debugLog,
      @NonNull MyBtStateView myBtStateView, @NonNull TextView txtStatus) {
    this.root = root;
    this.btnStartListen = btnStartListen;
    this.debugLog = debugLog;
    this.myBtStateView = myBtStateView;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to build LayoutParams from.
   */
  @NonNull
  public static ActBluetooth1NewDeviceServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBluetooth1NewDeviceServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; with attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.act_bluetooth_1_new_device_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each break leaves the block with id set to the child that was not found, skipping the
    // return.
    missingId: {
      id = R.id.btn_start_listen;
      Button btnStartListen = ViewBindings.findChildViewById(root, id);
      if (btnStartListen == null) {
        break missingId;
      }

      id = R.id.debug_log;
      TextView debugLog = ViewBindings.findChildViewById(root, id);
      if (debugLog == null) {
        break missingId;
      }

      id = R.id.my_bt_state_view;
      MyBtStateView myBtStateView = ViewBindings.findChildViewById(root, id);
      if (myBtStateView == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = ViewBindings.findChildViewById(root, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActBluetooth1NewDeviceServerBinding((LinearLayout) root, btnStartListen,
          debugLog, myBtStateView, txtStatus);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
