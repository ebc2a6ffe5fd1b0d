/*
 * Inflates the transfer screen that offers two clickable LinearLayout choices, one for a new
 * device and one for an old device, and binds them with the root into final fields. A missing
 * child is reported and then thrown as a NullPointerException naming its resource.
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

import app.log.ErrorReporter;

public final class ActBluetoothTransferChooseCsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout btnNewDevice;

  @NonNull
  public final LinearLayout btnOldDevice;

  public ActBluetoothTransferChooseCsBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout btnNewDevice, @NonNull LinearLayout btnOldDevice) {
    this.root = root;
    this.btnNewDevice = btnNewDevice;
    this.btnOldDevice = btnOldDevice;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActBluetoothTransferChooseCsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBluetoothTransferChooseCsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent without attaching, so its layout params fit that
    // parent. addView then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.act_bluetooth_transfer_choose_cs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.btn_new_device;
      LinearLayout btnNewDevice = ViewBindings.findChildViewById(root, id);
      if (btnNewDevice == null) {
        break missingId;
      }

      id = R.id.btn_old_device;
      LinearLayout btnOldDevice = ViewBindings.findChildViewById(root, id);
      if (btnOldDevice == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout, since this cast would otherwise throw
      // ClassCastException.
      return new ActBluetoothTransferChooseCsBinding((LinearLayout) root, btnNewDevice,
          btnOldDevice);
    }
    // The message is built once and shared by the report and the exception, so both carry the same
    // resource name.
    String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
    ErrorReporter.report(message);
    throw new NullPointerException(message);
  }
}
