/*
 * Gives typed access to the nine required child views under the LinearLayout root of the
 * act_settings layout: four Switch widgets and five TextViewWithArrow rows. The long inflate uses
 * parent for layout params and adds the layout to parent only on request. It then checks the ids
 * in alphabetical order. The binding is built only when all nine are found; otherwise the first
 * missing id's full resource name goes to ErrorReporter.fail.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import me.jzn.frwext.views.TextViewWithArrow;

import app.log.ErrorReporter;

public final class ActSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * autoBackupEmail, autoBackupSdcard, manualOpenBrowser and rememberLoginType are
   * android.widget.Switch. Giving any of them another widget class in the layout requires changing
   * the type here too, or the cast throws.
   */
  @NonNull
  public final Switch autoBackupEmail;

  @NonNull
  public final Switch autoBackupSdcard;

  @NonNull
  public final TextViewWithArrow idTimeout;

  @NonNull
  public final Switch manualOpenBrowser;

  @NonNull
  public final TextViewWithArrow menuAutofill;

  @NonNull
  public final TextViewWithArrow menuGroupManage;

  @NonNull
  public final Switch rememberLoginType;

  @NonNull
  public final TextViewWithArrow securitySetting;

  @NonNull
  public final TextViewWithArrow userInfoSetting;

  /**
   * Parameters mix Switch and TextViewWithArrow in the same order the ids are checked, and the
   * constructor copies them without checks.
   */
  public ActSettingsBinding(@NonNull LinearLayout rootView, @NonNull Switch autoBackupEmail,
      @NonNull Switch autoBackupSdcard, @NonNull TextViewWithArrow idTimeout,
      @NonNull Switch manualOpenBrowser, @NonNull TextViewWithArrow menuAutofill,
      @NonNull TextViewWithArrow menuGroupManage, @NonNull Switch rememberLoginType,
      @NonNull TextViewWithArrow securitySetting, @NonNull TextViewWithArrow userInfoSetting) {
    this.rootView = rootView;
    this.autoBackupEmail = autoBackupEmail;
    this.autoBackupSdcard = autoBackupSdcard;
    this.idTimeout = idTimeout;
    this.manualOpenBrowser = manualOpenBrowser;
    this.menuAutofill = menuAutofill;
    this.menuGroupManage = menuGroupManage;
    this.rememberLoginType = rememberLoginType;
    this.securitySetting = securitySetting;
    this.userInfoSetting = userInfoSetting;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent shapes the layout params and the caller adds the root
   * itself.
   */
  @NonNull
  public static ActSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the return value the layout root, which is
    // later cast to LinearLayout.
    View root = inflater.inflate(R.layout.act_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      id = R.id.auto_backup_email;
      // Each cast assumes the view under the id has the declared class. A matching id on another
      // class throws ClassCastException instead of reaching the missing-id report.
      Switch autoBackupEmail = (Switch) ViewBindings.findChildViewById(root, id);
      if (autoBackupEmail == null) {
        break missingId;
      }

      id = R.id.auto_backup_sdcard;
      Switch autoBackupSdcard = (Switch) ViewBindings.findChildViewById(root, id);
      if (autoBackupSdcard == null) {
        break missingId;
      }

      id = R.id.id_timeout;
      // If id_timeout and user_info_setting were both absent, the break here reports id_timeout,
      // and user_info_setting is never looked up.
      TextViewWithArrow idTimeout = (TextViewWithArrow) ViewBindings.findChildViewById(root, id);
      if (idTimeout == null) {
        break missingId;
      }

      id = R.id.manual_open_browser;
      Switch manualOpenBrowser = (Switch) ViewBindings.findChildViewById(root, id);
      if (manualOpenBrowser == null) {
        break missingId;
      }

      id = R.id.menu_autofill;
      TextViewWithArrow menuAutofill =
          (TextViewWithArrow) ViewBindings.findChildViewById(root, id);
      if (menuAutofill == null) {
        break missingId;
      }

      id = R.id.menu_group_manage;
      TextViewWithArrow menuGroupManage =
          (TextViewWithArrow) ViewBindings.findChildViewById(root, id);
      if (menuGroupManage == null) {
        break missingId;
      }

      id = R.id.remember_login_type;
      Switch rememberLoginType = (Switch) ViewBindings.findChildViewById(root, id);
      if (rememberLoginType == null) {
        break missingId;
      }

      id = R.id.security_setting;
      TextViewWithArrow securitySetting =
          (TextViewWithArrow) ViewBindings.findChildViewById(root, id);
      if (securitySetting == null) {
        break missingId;
      }

      id = R.id.user_info_setting;
      TextViewWithArrow userInfoSetting =
          (TextViewWithArrow) ViewBindings.findChildViewById(root, id);
      if (userInfoSetting == null) {
        break missingId;
      }

      // Reached only when all nine locals are non-null.
      return new ActSettingsBinding((LinearLayout) root, autoBackupEmail, autoBackupSdcard,
          idTimeout, manualOpenBrowser, menuAutofill, menuGroupManage, rememberLoginType,
          securitySetting, userInfoSetting);
    }
    String missingId = root.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
