/*
 * Binds reg_act_login. inflate builds the LinearLayout tree, resolves its children one at a time
 * inside a labeled block and passes them, with the root, to the constructor, whose public final
 * fields expose them to the screen's code. A shared id variable records the current lookup, so
 * when any child is not found the block is left early and the ErrorReporter message names exactly
 * that child. In that case inflate returns null and no binding exists, though a root already
 * attached to the parent stays there.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.android.widgets.MyAutoCompleteTextView;
import com.peldefen.keybox.R;

import me.jzn.framework.view.DrawableTextView;
import me.jzn.frwext.views.LinkTextView;
import me.jzn.frwext.views.UserAgreementAndPrivacy;

import app.log.ErrorReporter;

/**
 * Binding for reg_act_login. All sixteen children are required, so no field is null once the
 * binding is constructed.
 */
public final class RegActLoginBinding implements ViewBinding {
  /**
   * Same object as the inflated root, which getRoot returns, so showing this screen means adding
   * this view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final LinkTextView btnBtTransfer;

  @NonNull
  public final TextView btnForgotPass;

  /**
   * DrawableTextView comes from me.jzn.framework, not the platform. The lookup result is cast to
   * it on assignment, so the layout's btn_fp_login element must be that class or a subclass.
   */
  @NonNull
  public final DrawableTextView btnFpLogin;

  @NonNull
  public final LinkTextView btnImport;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final DrawableTextView btnPtnLogin;

  @NonNull
  public final TextView btnResetPwd;

  @NonNull
  public final LinkTextView btnRegister;

  @NonNull
  public final Button debugClearData;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView fpMsg;

  @NonNull
  public final LinearLayout inputWrap;

  @NonNull
  public final ImageView loginPicture;

  /**
   * The app's own autocomplete widget. A plain AutoCompleteTextView under tv_name would fail the
   * cast during inflate.
   */
  @NonNull
  public final MyAutoCompleteTextView tvName;

  @NonNull
  public final UserAgreementAndPrivacy userAgreementAndPrivacy;

  public RegActLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersion,
      @NonNull LinkTextView btnBtTransfer, @NonNull TextView btnForgotPass,
      @NonNull DrawableTextView btnFpLogin, @NonNull LinkTextView btnImport, @NonNull Button btnLogin,
      @NonNull DrawableTextView btnPtnLogin, @NonNull TextView btnResetPwd, @NonNull LinkTextView btnRegister,
      @NonNull Button debugClearData, @NonNull EditText etPassword, @NonNull TextView fpMsg,
      @NonNull LinearLayout inputWrap, @NonNull ImageView loginPicture,
      @NonNull MyAutoCompleteTextView tvName,
      @NonNull UserAgreementAndPrivacy userAgreementAndPrivacy) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.btnBtTransfer = btnBtTransfer;
    this.btnForgotPass = btnForgotPass;
    this.btnFpLogin = btnFpLogin;
    this.btnImport = btnImport;
    this.btnLogin = btnLogin;
    this.btnPtnLogin = btnPtnLogin;
    this.btnResetPwd = btnResetPwd;
    this.btnRegister = btnRegister;
    this.debugClearData = debugClearData;
    this.etPassword = etPassword;
    this.fpMsg = fpMsg;
    this.inputWrap = inputWrap;
    this.loginPicture = loginPicture;
    this.tvName = tvName;
    this.userAgreementAndPrivacy = userAgreementAndPrivacy;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegActLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegActLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false whatever the caller passes. A given parent is used only for layout
    // params, and attaching happens in the next step, before the lookups.
    View root = inflater.inflate(R.layout.reg_act_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // After a break this still names the child being looked up when the search stopped.
    int id;
    missingId: {
      // Lookups run in field order. The first ID not found ends the search, so later children are
      // not checked at all.
      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(root, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.btn_bt_transfer;
      LinkTextView btnBtTransfer = ViewBindings.findChildViewById(root, id);
      if (btnBtTransfer == null) {
        break missingId;
      }

      id = R.id.btn_forgot_pass;
      TextView btnForgotPass = ViewBindings.findChildViewById(root, id);
      if (btnForgotPass == null) {
        break missingId;
      }

      id = R.id.btn_fp_login;
      DrawableTextView btnFpLogin = ViewBindings.findChildViewById(root, id);
      if (btnFpLogin == null) {
        break missingId;
      }

      id = R.id.btn_import;
      LinkTextView btnImport = ViewBindings.findChildViewById(root, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(root, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_ptn_login;
      DrawableTextView btnPtnLogin = ViewBindings.findChildViewById(root, id);
      if (btnPtnLogin == null) {
        break missingId;
      }

      id = R.id.btn_reset_pwd;
      TextView btnResetPwd = ViewBindings.findChildViewById(root, id);
      if (btnResetPwd == null) {
        break missingId;
      }

      id = R.id.btn_register;
      LinkTextView btnRegister = ViewBindings.findChildViewById(root, id);
      if (btnRegister == null) {
        break missingId;
      }

      // Required like every other child. A layout variant without debug_clear_data makes inflate
      // report it and return null.
      id = R.id.debug_clear_data;
      Button debugClearData = ViewBindings.findChildViewById(root, id);
      if (debugClearData == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(root, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.fp_msg;
      TextView fpMsg = ViewBindings.findChildViewById(root, id);
      if (fpMsg == null) {
        break missingId;
      }

      id = R.id.input_wrap;
      LinearLayout inputWrap = ViewBindings.findChildViewById(root, id);
      if (inputWrap == null) {
        break missingId;
      }

      id = R.id.login_picture;
      ImageView loginPicture = ViewBindings.findChildViewById(root, id);
      if (loginPicture == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MyAutoCompleteTextView tvName = ViewBindings.findChildViewById(root, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.user_agreement_and_privacy;
      UserAgreementAndPrivacy userAgreementAndPrivacy = ViewBindings.findChildViewById(root, id);
      if (userAgreementAndPrivacy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. Arguments must follow the constructor's parameter order,
      // because several share a type (four TextViews, three LinkTextViews, two DrawableTextViews,
      // two Buttons) and a swap among them would still compile.
      return new RegActLoginBinding((LinearLayout) root, appVersion, btnBtTransfer,
          btnForgotPass, btnFpLogin, btnImport, btnLogin, btnPtnLogin, btnResetPwd, btnRegister, debugClearData,
          etPassword, fpMsg, inputWrap, loginPicture, tvName, userAgreementAndPrivacy);
    }
    // Reached only after a break. getResourceName turns the int ID into its resource name for the
    // report.
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    // The caller receives null instead of a binding and must check for it before touching any
    // field.
    return null;
  }
}
