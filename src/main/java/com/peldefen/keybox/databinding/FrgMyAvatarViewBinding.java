/*
 * Groups the avatar block's views so they can be passed around as one binding: the user name, the
 * password count, the VIP icon and text, the be-VIP link, and the share code with its label.
 */
package com.peldefen.keybox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.jzn.frwext.views.LinkTextView;

/**
 * Binding for frg_my_avatar_view, a merge layout: the root is the view it was inflated into
 * (FrgMyAvatarView looks the children up itself and passes them in).
 */
public final class FrgMyAvatarViewBinding implements ViewBinding {
  /**
   * Private, unlike the other fields, so it is read only through getRoot.
   */
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView beVip;
  @NonNull
  public final LinearLayout idAvatarLayout;
  @NonNull
  public final TextView idPassCnt;
  @NonNull
  public final TextView idUserName;
  @NonNull
  public final LinkTextView txtShareCode;
  @NonNull
  public final TextView txtShareCodeLabel;
  @NonNull
  public final ImageView vipStatus;
  @NonNull
  public final TextView vipStatusTxt;

  /**
   * Stores each view as given, in parameter order. Nothing is inflated or looked up here, so every
   * argument must be a non-null view already found in the inflated layout.
   */
  public FrgMyAvatarViewBinding(@NonNull View rootView, @NonNull TextView beVip,
      @NonNull LinearLayout idAvatarLayout, @NonNull TextView idPassCnt, @NonNull TextView idUserName,
      @NonNull LinkTextView txtShareCode, @NonNull TextView txtShareCodeLabel,
      @NonNull ImageView vipStatus, @NonNull TextView vipStatusTxt) {
    this.rootView = rootView;
    this.beVip = beVip;
    this.idAvatarLayout = idAvatarLayout;
    this.idPassCnt = idPassCnt;
    this.idUserName = idUserName;
    this.txtShareCode = txtShareCode;
    this.txtShareCodeLabel = txtShareCodeLabel;
    this.vipStatus = vipStatus;
    this.vipStatusTxt = vipStatusTxt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
