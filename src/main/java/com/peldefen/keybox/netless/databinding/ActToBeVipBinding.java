/*
 * Binds the act_to_be_vip layout to eight typed child views under a LinearLayout root: five
 * TextViewWithArrow rows, two LinkTextViews and a VipCodeEditText. inflate resolves all eight in
 * the order they are declared as fields and returns a binding only if every one is found. Each
 * view it finds is stored in a field; none is checked and then discarded.
 */
package com.peldefen.keybox.netless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.vip.netless.android.views.VipCodeEditText;

import me.jzn.frwext.views.LinkTextView;
import me.jzn.frwext.views.TextViewWithArrow;

import app.log.ErrorReporter;

public final class ActToBeVipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewWithArrow buyVip;

  @NonNull
  public final TextViewWithArrow byComment;

  @NonNull
  public final TextViewWithArrow byReward;

  @NonNull
  public final TextViewWithArrow byShare;

  @NonNull
  public final LinkTextView deviceCode;

  @NonNull
  public final TextViewWithArrow kefu;

  @NonNull
  public final LinkTextView txtQueryVip;

  @NonNull
  public final VipCodeEditText vipCodeEt;

  /**
   * Stores the nine references as given without null checks; inflate is what ensures each was
   * found in the inflated tree.
   */
  public ActToBeVipBinding(@NonNull LinearLayout rootView, @NonNull TextViewWithArrow buyVip,
      @NonNull TextViewWithArrow byComment, @NonNull TextViewWithArrow byReward,
      @NonNull TextViewWithArrow byShare, @NonNull LinkTextView deviceCode,
      @NonNull TextViewWithArrow kefu, @NonNull LinkTextView txtQueryVip,
      @NonNull VipCodeEditText vipCodeEt) {
    this.rootView = rootView;
    this.buyVip = buyVip;
    this.byComment = byComment;
    this.byReward = byReward;
    this.byShare = byShare;
    this.deviceCode = deviceCode;
    this.kefu = kefu;
    this.txtQueryVip = txtQueryVip;
    this.vipCodeEt = vipCodeEt;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActToBeVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a tree with no parent, so no parent-derived layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActToBeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, the addView below does
    // it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.act_to_be_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must exist; otherwise the first missing ID is reported.
    int id;
    missingId:
    {
      // Lookups run in field order. If several views are missing, only the first in this sequence,
      // starting with buy_vip, is named in the message.
      id = R.id.buy_vip;
      TextViewWithArrow buyVip = ViewBindings.findChildViewById(root, id);
      if (buyVip == null) {
        break missingId;
      }

      id = R.id.by_comment;
      TextViewWithArrow byComment = ViewBindings.findChildViewById(root, id);
      if (byComment == null) {
        break missingId;
      }

      id = R.id.by_reward;
      TextViewWithArrow byReward = ViewBindings.findChildViewById(root, id);
      if (byReward == null) {
        break missingId;
      }

      id = R.id.by_share;
      TextViewWithArrow byShare = ViewBindings.findChildViewById(root, id);
      if (byShare == null) {
        break missingId;
      }

      id = R.id.device_code;
      LinkTextView deviceCode = ViewBindings.findChildViewById(root, id);
      if (deviceCode == null) {
        break missingId;
      }

      id = R.id.kefu;
      TextViewWithArrow kefu = ViewBindings.findChildViewById(root, id);
      if (kefu == null) {
        break missingId;
      }

      id = R.id.txt_query_vip;
      LinkTextView txtQueryVip = ViewBindings.findChildViewById(root, id);
      if (txtQueryVip == null) {
        break missingId;
      }

      id = R.id.vip_code_et;
      // findChildViewById's generic result is cast to VipCodeEditText on assignment, so a view of
      // another class at vip_code_et fails with ClassCastException.
      VipCodeEditText vipCodeEt = ViewBindings.findChildViewById(root, id);
      if (vipCodeEt == null) {
        break missingId;
      }

      // All eight found views, plus the cast root, are passed in constructor parameter order.
      return new ActToBeVipBinding((LinearLayout) root, buyVip, byComment, byReward,
              byShare, deviceCode, kefu, txtQueryVip, vipCodeEt);
    }
    // id still names the lookup that broke out, so the reported resource name points at the
    // missing view.
    ErrorReporter.fail("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }
}
