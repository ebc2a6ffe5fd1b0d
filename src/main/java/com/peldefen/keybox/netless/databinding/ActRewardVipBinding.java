/*
 * Binds the act_reward_vip layout: a LinearLayout root holding a verify button, a text input with
 * its layout, a logo image, an input container and two text views, all kept as final fields. The
 * three-argument inflate builds the tree, optionally attaches it, and checks eight IDs in a fixed
 * order, stopping at the first missing one. Seven of the views become fields, while
 * vip_info_layout is only required to exist. The one-argument inflate returns an unattached tree.
 */
package com.peldefen.keybox.netless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public final class ActRewardVipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final TextInputEditText et;

  @NonNull
  public final TextInputLayout etLayout;

  @NonNull
  public final ImageView imgVipLogo;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView rewardVipRulesHtml;

  @NonNull
  public final TextView txtVipInfo;

  /**
   * Stores the parameters as given without null checks; inflate is the path that ensures each one
   * was found.
   */
  public ActRewardVipBinding(@NonNull LinearLayout rootView, @NonNull Button btnVerify,
      @NonNull TextInputEditText et, @NonNull TextInputLayout etLayout,
      @NonNull ImageView imgVipLogo, @NonNull LinearLayout inputLayout,
      @NonNull TextView rewardVipRulesHtml, @NonNull TextView txtVipInfo) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.et = et;
    this.etLayout = etLayout;
    this.imgVipLogo = imgVipLogo;
    this.inputLayout = inputLayout;
    this.rewardVipRulesHtml = rewardVipRulesHtml;
    this.txtVipInfo = txtVipInfo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRewardVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, no layout params are derived from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRewardVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false in the inflater call so the root is added at most once, by the
    // addView below. With a null parent and true, that addView would throw.
    View root = inflater.inflate(R.layout.act_reward_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must exist; otherwise the first missing ID is reported.
    int id;
    missingId:
    {
      id = R.id.btn_verify;
      Button btnVerify = ViewBindings.findChildViewById(root, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.et;
      TextInputEditText et = ViewBindings.findChildViewById(root, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.et_layout;
      TextInputLayout etLayout = ViewBindings.findChildViewById(root, id);
      if (etLayout == null) {
        break missingId;
      }

      id = R.id.img_vip_logo;
      ImageView imgVipLogo = ViewBindings.findChildViewById(root, id);
      if (imgVipLogo == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(root, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.reward_vip_rules_html;
      TextView rewardVipRulesHtml = ViewBindings.findChildViewById(root, id);
      if (rewardVipRulesHtml == null) {
        break missingId;
      }

      id = R.id.txt_vip_info;
      TextView txtVipInfo = ViewBindings.findChildViewById(root, id);
      if (txtVipInfo == null) {
        break missingId;
      }

      // vipInfoLayout is looked up but not passed to the constructor. It is a required child that
      // callers cannot reach through the binding.
      id = R.id.vip_info_layout;
      LinearLayout vipInfoLayout = ViewBindings.findChildViewById(root, id);
      if (vipInfoLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout file's top element must be one.
      return new ActRewardVipBinding((LinearLayout) root, btnVerify, et, etLayout,
              imgVipLogo, inputLayout, rewardVipRulesHtml, txtVipInfo);
    }
    ErrorReporter.fail("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }
}
