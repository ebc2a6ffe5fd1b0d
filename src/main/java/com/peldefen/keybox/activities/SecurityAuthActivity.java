/*
 * Security settings screen with switches for pattern login and fingerprint login, plus links to
 * change the password and to read the fingerprint agreement. Both switches start from the account
 * settings keys PTN_LOGIN_ENABLED and FP_LOGIN. Turning a switch on does not save anything here.
 * The switch is first reset to off, then ReCheckPassDlg asks for the password again and hands the
 * switch to FingerprintAuthAction or PasswordAuthAction through ReCheckCallback. Turning a switch
 * off removes that feature's stored keys. Enabling fingerprint login is first gated by the result
 * code from PasswordChecker.check.
 */
package com.peldefen.keybox.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import b3.PasswordChecker;

import b4.ActivityHelper;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActSecurityAuthBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.subact.ChangePwdActivity;
import com.peldefen.keybox.ui.dlgs.ReCheckPassDlg;

import f1.AppData;

import k1.ConfirmDialogAction;
import k1.FingerprintAuthAction;
import k1.PasswordAuthAction;
import k1.ReCheckCallback;

import l5.DataException;

import m2.ServiceLocator;

import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;
import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import q5.ErrorReporter;

import s2.AccountContext;

import y4.ActivityNavigator;

import z3.ValueConsumer;

public class SecurityAuthActivity extends CommToolbarActivity<ActSecurityAuthBinding>
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
  public static final Logger logger = LoggerFactory.getLogger(SecurityAuthActivity.class);
  public RxActivityResult rxActivityResult;

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created before any click so the change-password branch can start ChangePwdActivity and
    // receive its result.
    rxActivityResult = RxActivityResult.of(this);

    ActivityNavigator.setClickListeners(this, binding.changePassword, binding.fpTip);
    initData();
  }

  private void initData() {
    try {
      // ensureLoaded runs before reading settings. If either step throws DataException, the error
      // is reported, the switches keep their default state and no change listener is attached.
      AccountContext act = (AccountContext) ServiceLocator.mockHolder.get();
      act.ensureLoaded();
      setTitle("安全验证");
      boolean enable = act.settings.store.getBoolean("PTN_LOGIN_ENABLED");
      // The stored state is set before the listener is attached, so loading it does not fire
      // onCheckedChanged and start the enable or disable flow.
      binding.patternLogin.setChecked(enable);
      binding.patternLogin.setOnCheckedChangeListener(this);
      enable = act.settings.store.getBoolean("FP_LOGIN");
      binding.fpLogin.setChecked(enable);
      binding.fpLogin.setOnCheckedChangeListener(this);
    } catch (DataException e) {
      ErrorReporter.report(e);
    }
  }

  @Override
  public void onClick(View v) {
    if (v == binding.changePassword) {
      rxActivityResult.start(null, new ChangePwdActivity.ActiviyResult())
          .subscribe(new ValueConsumer<String>() {
            @Override
            public final void accept(String s) {
              showToast(R.string.chg_pass_succes);
            }
          }, ActivityHelper.errorHandler, ActivityHelper.completeHandler);
    } else if (v == binding.agreementTip) {
      ActivityNavigator.start(this, AgreementFpActivity.class);
    } else if (v == binding.fpTip) {
      ActivityNavigator.start(this, AgreementFpActivity.class);
    }
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (buttonView == binding.fpLogin) {
      if (isChecked) {
        CompoundButton cb = buttonView;
        // The listener is detached before the switch is forced back to off. Without this,
        // setChecked(false) would re-enter this method as a turn-off and remove FP_LOGIN and
        // TOKEN.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(false);
        PasswordChecker.PasswordCheckResult cr = PasswordChecker.check(this);
        // Code 0 goes on to the password re-check, and code 11 explains that no fingerprint is
        // enrolled. Every other code shows the checker's own message.
        switch (cr.code) {
          case 0: {
            // In this branch the listener is not reattached within this method; the switch itself
            // is passed to FingerprintAuthAction together with the activity.
            FingerprintAuthAction callback = new FingerprintAuthAction(this, cb);
            ReCheckPassDlg dlg = new ReCheckPassDlg();
            dlg.callback = new ReCheckCallback(this, callback);
            dlg.show(this);
          }
          break;
          // 尚未注册指纹
          case 11: {
            // The listener is reattached so the user can toggle the switch again after reading the
            // message.
            cb.setOnCheckedChangeListener(this);
            String message = new StringBuilder("您尚未注册任何指纹，请在[")
              .append(getString(R.string.path_sys_fp))
              .append("]中设置指纹.").toString();
            ConfirmDialogAction act = new ConfirmDialogAction(this);
            Confirm2Dlgfrg dlgfrg = new Confirm2Dlgfrg();
            // The dialog runs ConfirmDialogAction on OK, does nothing on cancel and can be
            // dismissed. Title and button texts are left null.
            dlgfrg.okCallback = act;
            dlgfrg.cancelCallback = null;
            dlgfrg.cancelable = true;
            dlgfrg.title = null;
            dlgfrg.message = message;
            dlgfrg.okText = null;
            dlgfrg.cancelText = null;
            dlgfrg.show(this);
          }
          break;
          default:
            cb.setOnCheckedChangeListener(this);
            showError(cr.getMessage());
            break;
        }
      } else {
        try {
          // Turning fingerprint login off removes both FP_LOGIN and TOKEN. apply() writes the
          // change asynchronously.
          SharedPreferences.Editor editor = AppData.getInstance().settings.store.edit();
          editor.remove("FP_LOGIN");
          editor.remove("TOKEN");
          editor.apply();
        } catch (DataException e) {
          ErrorReporter.report(e);
        }
      }
    } else if (buttonView == binding.patternLogin) {
      if (isChecked) {
        // Unlike the fingerprint path, the listener is reattached right after the reset, before
        // the password dialog is shown.
        buttonView.setOnCheckedChangeListener(null);
        buttonView.setChecked(false);
        buttonView.setOnCheckedChangeListener(this);
        PasswordAuthAction callback = new PasswordAuthAction(this, buttonView);
        ReCheckPassDlg dlg = new ReCheckPassDlg();
        dlg.callback = new ReCheckCallback(this, callback);
        dlg.show(this);
      } else {
        SharedPreferences.Editor editor = null;
        try {
          editor = AppData.getInstance().settings.store.edit();
          // Turning pattern login off removes all four pattern keys, including PTN_LOGIN_ENABLED,
          // which initData reads for the switch state.
          editor.remove("PTN_LOGIN_TOKEN");
          editor.remove("PTN_HASH");
          editor.remove("PTN_LOGIN_ENABLED");
          editor.remove("PTN_KEYED");
          editor.apply();
        } catch (DataException e) {
          ErrorReporter.report(e);
        }
      }
    }
  }
}
