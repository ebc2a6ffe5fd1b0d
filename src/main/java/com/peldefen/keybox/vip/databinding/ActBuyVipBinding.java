/*
 * Inflates the act_buy_vip layout and checks that fourteen required child views exist, looking
 * them up by id in a fixed order. It keeps six of them as public final fields for the activity to
 * use. The first view that is missing ends the search with a NullPointerException naming that
 * view's resource.
 */
package com.peldefen.keybox.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.vip.R;
import com.peldefen.keybox.vip.views.RadioButtonPayType;
import com.peldefen.keybox.vip.views.RadioButtonSku;

import me.jzn.frwext.views.LinkTextView;

/**
 * Every field is set once in the constructor, and the root is exposed through getRoot as the
 * layout's top view.
 */
public final class ActBuyVipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinkTextView linkText;

  @NonNull
  public final Button payButton;

  @NonNull
  public final RadioGroup payTypeGroup;

  @NonNull
  public final RadioGroup skuGroup;

  @NonNull
  public final TextView tipsText;

  public ActBuyVipBinding(@NonNull LinearLayout rootView, @NonNull LinkTextView linkText,
      @NonNull Button payButton, @NonNull RadioGroup payTypeGroup, @NonNull RadioGroup skuGroup,
      @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.linkText = linkText;
    this.payButton = payButton;
    this.payTypeGroup = payTypeGroup;
    this.skuGroup = skuGroup;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, then added by hand. This way root stays the
    // inflated view and not the parent, which the lookups and the LinearLayout cast below depend
    // on.
    View root = inflater.inflate(R.layout.act_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each lookup sets id before it searches, so after a break, id still holds the first missing
    // view's id for the message below. The lookup order decides which id is reported when several
    // views are missing.
    missingId: {
      id = R.id.act_buy_vip_paytype_ali;
      RadioButtonPayType actBuyVipPaytypeAli = ViewBindings.findChildViewById(root, id);
      if (actBuyVipPaytypeAli == null) {
        break missingId;
      }

      // The checkbox, the price unit text and the individual SKU and pay-type buttons must exist,
      // but the binding does not keep them.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(root, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.link_text;
      LinkTextView linkText = ViewBindings.findChildViewById(root, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.pay_button;
      Button payButton = ViewBindings.findChildViewById(root, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.bt_vip_forever;
      RadioButtonSku btVipForever = ViewBindings.findChildViewById(root, id);
      if (btVipForever == null) {
        break missingId;
      }

      id = R.id.bt_vip_phone_life;
      RadioButtonSku btVipPhoneLife = ViewBindings.findChildViewById(root, id);
      if (btVipPhoneLife == null) {
        break missingId;
      }

      id = R.id.bt_vip_update_p_f;
      RadioButtonSku btVipUpdatePF = ViewBindings.findChildViewById(root, id);
      if (btVipUpdatePF == null) {
        break missingId;
      }

      id = R.id.bt_vip_try;
      RadioButtonSku btVipTry = ViewBindings.findChildViewById(root, id);
      if (btVipTry == null) {
        break missingId;
      }

      id = R.id.bt_vip_year;
      RadioButtonSku btVipYear = ViewBindings.findChildViewById(root, id);
      if (btVipYear == null) {
        break missingId;
      }

      id = R.id.paytype_group;
      RadioGroup payTypeGroup = ViewBindings.findChildViewById(root, id);
      if (payTypeGroup == null) {
        break missingId;
      }

      id = R.id.sku_group;
      RadioGroup skuGroup = ViewBindings.findChildViewById(root, id);
      if (skuGroup == null) {
        break missingId;
      }

      id = R.id.tips_text;
      TextView tipsText = ViewBindings.findChildViewById(root, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(root, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.act_buy_vip_paytype_wx;
      RadioButtonPayType actBuyVipPaytypeWx = ViewBindings.findChildViewById(root, id);
      if (actBuyVipPaytypeWx == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeed. The cast assumes the layout's root
      // element is a LinearLayout.
      return new ActBuyVipBinding((LinearLayout) root, linkText, payButton, payTypeGroup,
          skuGroup, tipsText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception names
    // the view that is missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
