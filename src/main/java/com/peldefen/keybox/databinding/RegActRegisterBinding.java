/*
 * Binds reg_act_register. inflate builds the ScrollView tree, looks up thirteen required children
 * in a fixed order and passes them, with the root, to the constructor. The children mix platform
 * widgets with the app's CheckboxAndTips, CheckboxAndPrivacy and KPasswordEditTextX, each cast
 * from the generic lookup to its declared type. A shared id variable tracks the current lookup, so
 * the first child not found is the one named to ErrorReporter, after which inflate returns null
 * instead of a binding.
 */
package com.peldefen.keybox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.ui.wigets.CheckboxAndPrivacy;
import com.peldefen.keybox.ui.wigets.CheckboxAndTips;

import app.log.ErrorReporter;

public final class RegActRegisterBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button btnOk;

  /**
   * Four fields share the CheckboxAndTips type (cbAutoBackupToSdcard, cbAutofill, cbFingerLogin,
   * cbPtnLogin). Only the order of the constructor's arguments keeps them apart.
   */
  @NonNull
  public final CheckboxAndTips cbAutoBackupToSdcard;

  @NonNull
  public final CheckboxAndTips cbAutofill;

  @NonNull
  public final CheckboxAndTips cbFingerLogin;

  @NonNull
  public final CheckboxAndPrivacy cbPrivacy;

  @NonNull
  public final CheckboxAndTips cbPtnLogin;

  /**
   * The lookup uses R.id.cb_remeber_me exactly as spelled, so the layout ID must keep that
   * spelling for inflate to find this child.
   */
  @NonNull
  public final CheckBox cbRemeberMe;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPassTips;

  /**
   * etPassword and etPassword2 share the KPasswordEditTextX type and are looked up under
   * et_password and et_password2. Swapping them in the constructor call would compile unchanged.
   */
  @NonNull
  public final KPasswordEditTextX etPassword;

  @NonNull
  public final KPasswordEditTextX etPassword2;

  @NonNull
  public final LinearLayout rememberMeWrap;

  @NonNull
  public final TextView txtImport;

  public RegActRegisterBinding(@NonNull ScrollView rootView, @NonNull Button btnOk,
      @NonNull CheckboxAndTips cbAutoBackupToSdcard, @NonNull CheckboxAndTips cbAutofill,
      @NonNull CheckboxAndTips cbFingerLogin, @NonNull CheckboxAndPrivacy cbPrivacy,
      @NonNull CheckboxAndTips cbPtnLogin, @NonNull CheckBox cbRemeberMe, @NonNull EditText etName,
      @NonNull EditText etPassTips, @NonNull KPasswordEditTextX etPassword,
      @NonNull KPasswordEditTextX etPassword2, @NonNull LinearLayout rememberMeWrap,
      @NonNull TextView txtImport) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cbAutoBackupToSdcard = cbAutoBackupToSdcard;
    this.cbAutofill = cbAutofill;
    this.cbFingerLogin = cbFingerLogin;
    this.cbPrivacy = cbPrivacy;
    this.cbPtnLogin = cbPtnLogin;
    this.cbRemeberMe = cbRemeberMe;
    this.etName = etName;
    this.etPassTips = etPassTips;
    this.etPassword = etPassword;
    this.etPassword2 = etPassword2;
    this.rememberMeWrap = rememberMeWrap;
    this.txtImport = txtImport;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegActRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegActRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a given parent only provides layout params. The explicit addView
    // below attaches it when asked.
    View root = inflater.inflate(R.layout.reg_act_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Keeps the ID of the current lookup. After a break it names the first child that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(root, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cb_auto_backup_to_sdcard;
      CheckboxAndTips cbAutoBackupToSdcard = ViewBindings.findChildViewById(root, id);
      if (cbAutoBackupToSdcard == null) {
        break missingId;
      }

      id = R.id.cb_autofill;
      CheckboxAndTips cbAutofill = ViewBindings.findChildViewById(root, id);
      if (cbAutofill == null) {
        break missingId;
      }

      id = R.id.cb_finger_login;
      CheckboxAndTips cbFingerLogin = ViewBindings.findChildViewById(root, id);
      if (cbFingerLogin == null) {
        break missingId;
      }

      id = R.id.cb_privacy;
      CheckboxAndPrivacy cbPrivacy = ViewBindings.findChildViewById(root, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.cb_ptn_login;
      CheckboxAndTips cbPtnLogin = ViewBindings.findChildViewById(root, id);
      if (cbPtnLogin == null) {
        break missingId;
      }

      id = R.id.cb_remeber_me;
      CheckBox cbRemeberMe = ViewBindings.findChildViewById(root, id);
      if (cbRemeberMe == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(root, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_pass_tips;
      EditText etPassTips = ViewBindings.findChildViewById(root, id);
      if (etPassTips == null) {
        break missingId;
      }

      id = R.id.et_password;
      KPasswordEditTextX etPassword = ViewBindings.findChildViewById(root, id);
      if (etPassword == null) {
        break missingId;
      }

      // The second password field is checked after the first. If both are absent, only et_password
      // is reported.
      id = R.id.et_password2;
      KPasswordEditTextX etPassword2 = ViewBindings.findChildViewById(root, id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = R.id.remember_me_wrap;
      LinearLayout rememberMeWrap = ViewBindings.findChildViewById(root, id);
      if (rememberMeWrap == null) {
        break missingId;
      }

      id = R.id.txt_import;
      TextView txtImport = ViewBindings.findChildViewById(root, id);
      if (txtImport == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root is cast to ScrollView, so a
      // layout with another root type fails here with ClassCastException.
      return new RegActRegisterBinding((ScrollView) root, btnOk, cbAutoBackupToSdcard,
          cbAutofill, cbFingerLogin, cbPrivacy, cbPtnLogin, cbRemeberMe, etName, etPassTips,
          etPassword, etPassword2, rememberMeWrap, txtImport);
    }
    // The report names the child held in id. The caller then gets null and must check for it.
    ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
