/*
 * Gives typed access to the four required views under the LinearLayout root of the act_reward
 * layout: two ItemButtons, an ImageView and a nested LinearLayout. inflate builds the layout,
 * optionally attaches it and checks each child id in turn. It either returns a filled binding or
 * reports the first missing id via ErrorReporter.fail.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import me.jzn.frwext.views.ItemButton;

import app.log.ErrorReporter;

public final class ActRewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemButton alipay;

  @NonNull
  public final ItemButton wxpay;

  @NonNull
  public final ImageView wxpayImg;

  @NonNull
  public final LinearLayout wxpayLayout;

  public ActRewardBinding(@NonNull LinearLayout rootView, @NonNull ItemButton alipay,
      @NonNull ItemButton wxpay, @NonNull ImageView wxpayImg, @NonNull LinearLayout wxpayLayout) {
    this.rootView = rootView;
    this.alipay = alipay;
    this.wxpay = wxpay;
    this.wxpayImg = wxpayImg;
    this.wxpayLayout = wxpayLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params unless attachToParent is true; in that case the root is
   * also added to parent after inflation.
   */
  @NonNull
  public static ActRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      id = R.id.alipay;
      // Ids are checked in the order alipay, wxpay, wxpay_img, wxpay_layout. If wxpay_img and
      // wxpay_layout are both missing, only wxpay_img is reported.
      ItemButton alipay = (ItemButton) ViewBindings.findChildViewById(root, id);
      if (alipay == null) {
        break missingId;
      }

      id = R.id.wxpay;
      ItemButton wxpay = (ItemButton) ViewBindings.findChildViewById(root, id);
      if (wxpay == null) {
        break missingId;
      }

      id = R.id.wxpay_img;
      ImageView wxpayImg = (ImageView) ViewBindings.findChildViewById(root, id);
      if (wxpayImg == null) {
        break missingId;
      }

      id = R.id.wxpay_layout;
      LinearLayout wxpayLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (wxpayLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type in the layout throws here.
      return new ActRewardBinding((LinearLayout) root, alipay, wxpay, wxpayImg, wxpayLayout);
    }
    // Turns the numeric id into its package:id/name form for the message.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
