package com.peldefen.keybox.bluetooth.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the merge layout view_my_bt_state; its root is the view that holds the merged
 * children.
 */
public final class ViewMyBtStateBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView btSetting;

  @NonNull
  public final TextView btState;

  @NonNull
  public final TextView myBtName;

  public ViewMyBtStateBinding(@NonNull View root, @NonNull TextView btSetting,
      @NonNull TextView btState, @NonNull TextView myBtName) {
    this.root = root;
    this.btSetting = btSetting;
    this.btState = btState;
    this.myBtName = myBtName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
