/*
 * Gives typed access to the six required child views of the act_security_auth layout, whose root
 * is a ScrollView. The short inflate forwards with no parent. The long one inflates, optionally
 * attaches, and checks ids from change_pass_tips to menu_reset_pass. It builds the binding only
 * when all six are found and otherwise reports the first missing one through ErrorReporter.fail.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.peldefen.keybox.R;
import com.peldefen.keybox.ui.wigets.SwitchAndTips;

import me.jzn.frwext.views.TextViewWithArrow;

import app.log.ErrorReporter;

public final class ActSecurityAuthBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextViewWithArrow changePassTips;

  @NonNull
  public final TextViewWithArrow changePassword;

  /**
   * Bound as a SwitchMaterial, while the other three menu fields are SwitchAndTips. A type change
   * for any of them in the layout must be matched here, or the cast in inflate fails.
   */
  @NonNull
  public final SwitchMaterial menuFpLogin;

  @NonNull
  public final SwitchAndTips menuPtnLogin;

  @NonNull
  public final SwitchAndTips menuRememberMe;

  @NonNull
  public final SwitchAndTips menuResetPass;

  /**
   * Arguments are stored unchecked. The two TextViewWithArrow and three SwitchAndTips parameters
   * sit next to each other, so their order must match the call in inflate.
   */
  public ActSecurityAuthBinding(@NonNull ScrollView rootView,
      @NonNull TextViewWithArrow changePassTips, @NonNull TextViewWithArrow changePassword,
      @NonNull SwitchMaterial menuFpLogin, @NonNull SwitchAndTips menuPtnLogin,
      @NonNull SwitchAndTips menuRememberMe, @NonNull SwitchAndTips menuResetPass) {
    this.rootView = rootView;
    this.changePassTips = changePassTips;
    this.changePassword = changePassword;
    this.menuFpLogin = menuFpLogin;
    this.menuPtnLogin = menuPtnLogin;
    this.menuRememberMe = menuRememberMe;
    this.menuResetPass = menuResetPass;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSecurityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSecurityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout params here; attaching happens below, so the inflated root is
    // the view that gets cast and stored.
    View root = inflater.inflate(R.layout.act_security_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      id = R.id.change_pass_tips;
      TextViewWithArrow changePassTips =
          (TextViewWithArrow) ViewBindings.findChildViewById(root, id);
      if (changePassTips == null) {
        break missingId;
      }

      id = R.id.change_password;
      TextViewWithArrow changePassword =
          (TextViewWithArrow) ViewBindings.findChildViewById(root, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.menu_fp_login;
      SwitchMaterial menuFpLogin = (SwitchMaterial) ViewBindings.findChildViewById(root, id);
      if (menuFpLogin == null) {
        break missingId;
      }

      id = R.id.menu_ptn_login;
      SwitchAndTips menuPtnLogin = (SwitchAndTips) ViewBindings.findChildViewById(root, id);
      if (menuPtnLogin == null) {
        break missingId;
      }

      id = R.id.menu_remember_me;
      SwitchAndTips menuRememberMe = (SwitchAndTips) ViewBindings.findChildViewById(root, id);
      if (menuRememberMe == null) {
        break missingId;
      }

      id = R.id.menu_reset_pass;
      SwitchAndTips menuResetPass = (SwitchAndTips) ViewBindings.findChildViewById(root, id);
      if (menuResetPass == null) {
        break missingId;
      }

      // All six views were found; root is cast to ScrollView, which throws if the layout's root
      // type changes.
      return new ActSecurityAuthBinding((ScrollView) root, changePassTips, changePassword,
          menuFpLogin, menuPtnLogin, menuRememberMe, menuResetPass);
    }
    // The message names the first id that failed, in full package:id/name form.
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
