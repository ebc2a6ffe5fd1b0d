/*
 * Holds the icon, name and state views of one Bluetooth device row. The constructor only stores
 * the views it is given, and getRoot returns the root passed in.
 */
package com.peldefen.keybox.bluetooth.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the merge layout view_bt_device_item; its root is the view that holds the merged
 * children.
 */
public final class ViewBtDeviceItemBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final ImageView btIcon;

  @NonNull
  public final TextView btName;

  @NonNull
  public final TextView btState;

  /**
   * Nothing is inflated, looked up or checked here. Each argument must already be a view found in
   * the merged layout.
   */
  public ViewBtDeviceItemBinding(@NonNull View root, @NonNull ImageView btIcon,
      @NonNull TextView btName, @NonNull TextView btState) {
    this.root = root;
    this.btIcon = btIcon;
    this.btName = btName;
    this.btState = btState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
