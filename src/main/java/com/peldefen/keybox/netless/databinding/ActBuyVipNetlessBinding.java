/*
 * Binds the act_buy_vip_netless layout, whose root is a ScrollView, to typed fields for its links,
 * OK button, plan radio buttons, radio groups and tips text. inflate requires every listed child
 * id to be present and throws naming the first one missing. The constructor receives only the
 * views that get fields. The alipay, shareCodeInput and wxpay views must exist in the layout for
 * inflate to succeed, but they are not stored.
 */
package com.peldefen.keybox.netless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.vip.views.RadioButtonPayType;
import com.peldefen.keybox.vip.views.RadioButtonSku;

import me.jzn.frwext.views.LinkTextView;

/**
 * Every field is final and set only by the constructor, so a binding never refers to views from
 * two different inflations.
 */
public final class ActBuyVipNetlessBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinkTextView cantOpenBrowser;

  @NonNull
  public final LinkTextView howToChoose;

  @NonNull
  public final Button ok;

  @NonNull
  public final RadioButtonSku rbForever;

  @NonNull
  public final RadioButtonSku rbPhoneLife;

  @NonNull
  public final RadioButtonSku rbUpdate;

  @NonNull
  public final RadioButtonSku rbWeek;

  @NonNull
  public final RadioButtonSku rbYear;

  @NonNull
  public final RadioGroup rgPayType;

  @NonNull
  public final RadioGroup rgVipType;

  @NonNull
  public final TextView tips;

  /**
   * Takes only the stored views; the other ids checked in inflate are not passed here.
   */
  public ActBuyVipNetlessBinding(ScrollView rootView,
      LinkTextView cantOpenBrowser, LinkTextView howToChoose, Button ok,
      RadioButtonSku rbForever, RadioButtonSku rbPhoneLife,
      RadioButtonSku rbUpdate, RadioButtonSku rbWeek,
      RadioButtonSku rbYear, RadioGroup rgPayType, RadioGroup rgVipType,
      TextView tips) {
    this.rootView = rootView;
    this.cantOpenBrowser = cantOpenBrowser;
    this.howToChoose = howToChoose;
    this.ok = ok;
    this.rbForever = rbForever;
    this.rbPhoneLife = rbPhoneLife;
    this.rbUpdate = rbUpdate;
    this.rbWeek = rbWeek;
    this.rbYear = rbYear;
    this.rgPayType = rgPayType;
    this.rgVipType = rgVipType;
    this.tips = tips;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBuyVipNetlessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBuyVipNetlessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; the root is added manually
    // and only when requested, which means a null parent requires attachToParent to be false.
    View root = inflater.inflate(R.layout.act_buy_vip_netless, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view leaves the block with its id set for the error message.
    int id;
    // Ids are checked in a fixed order and the first absent one ends the block, so if both ok and
    // tips were missing, the error would name ok.
    missingId: {
      id = R.id.alipay;
      RadioButtonPayType alipay = ViewBindings.findChildViewById(root, id);
      if (alipay == null) {
        break missingId;
      }

      id = R.id.cant_open_browser;
      LinkTextView cantOpenBrowser = ViewBindings.findChildViewById(root, id);
      if (cantOpenBrowser == null) {
        break missingId;
      }

      id = R.id.how_to_choose;
      LinkTextView howToChoose = ViewBindings.findChildViewById(root, id);
      if (howToChoose == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(root, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.rb_forever;
      RadioButtonSku rbForever = ViewBindings.findChildViewById(root, id);
      if (rbForever == null) {
        break missingId;
      }

      id = R.id.rb_phone_life;
      RadioButtonSku rbPhoneLife = ViewBindings.findChildViewById(root, id);
      if (rbPhoneLife == null) {
        break missingId;
      }

      id = R.id.rb_update;
      RadioButtonSku rbUpdate = ViewBindings.findChildViewById(root, id);
      if (rbUpdate == null) {
        break missingId;
      }

      id = R.id.rb_week;
      RadioButtonSku rbWeek = ViewBindings.findChildViewById(root, id);
      if (rbWeek == null) {
        break missingId;
      }

      id = R.id.rb_year;
      RadioButtonSku rbYear = ViewBindings.findChildViewById(root, id);
      if (rbYear == null) {
        break missingId;
      }

      id = R.id.rg_pay_type;
      RadioGroup rgPayType = ViewBindings.findChildViewById(root, id);
      if (rgPayType == null) {
        break missingId;
      }

      id = R.id.rg_vip_type;
      RadioGroup rgVipType = ViewBindings.findChildViewById(root, id);
      if (rgVipType == null) {
        break missingId;
      }

      id = R.id.shareCodeInput;
      EditText shareCodeInput = ViewBindings.findChildViewById(root, id);
      if (shareCodeInput == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(root, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.wxpay;
      RadioButtonPayType wxpay = ViewBindings.findChildViewById(root, id);
      if (wxpay == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root is cast to ScrollView, which
      // throws ClassCastException if the layout root is a different type.
      return new ActBuyVipNetlessBinding((ScrollView) root, cantOpenBrowser, howToChoose, ok,
          rbForever, rbPhoneLife, rbUpdate, rbWeek, rbYear, rgPayType, rgVipType, tips);
    }
    // getResourceName returns the full package:type/entry name, giving a readable message rather
    // than a raw integer id.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
