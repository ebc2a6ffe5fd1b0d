/*
 * Holds the views of the VIP code entry layout. The constructor stores the seven references it is
 * given, and getRoot returns the root, so the object does nothing beyond keeping these views
 * together.
 */
package com.peldefen.keybox.netless.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_vip_code_edittext, a merge layout: the root is the view it was inflated into,
 * and VipCodeEditText looks the children up itself.
 */
public final class ViewVipCodeEdittextBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, so outside code reaches the root only through getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final EditText et;

  @NonNull
  public final ImageView imgVipLogo;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView txtVipInfo;

  @NonNull
  public final LinearLayout vipTipLayout;

  /**
   * Nothing is inflated or found here; each argument is stored as given, so the caller must pass
   * views from one inflated layout.
   */
  public ViewVipCodeEdittextBinding(@NonNull View rootView, @NonNull Button btnVerify,
      @NonNull EditText et, @NonNull ImageView imgVipLogo, @NonNull LinearLayout inputLayout,
      @NonNull TextView txtVipInfo, @NonNull LinearLayout vipTipLayout) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.et = et;
    this.imgVipLogo = imgVipLogo;
    this.inputLayout = inputLayout;
    this.txtVipInfo = txtVipInfo;
    this.vipTipLayout = vipTipLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
