/*
 * Settings screen, needing Android O or later, with one switch that decides whether the logged-in
 * account is the account used for autofill. onCreate sets the switch from the stored autofill
 * account before attaching the listener. Turning the switch on first reverts it to off. If this
 * app's MyAutofillService is already the system service, which can only be checked on Android P
 * and later, confirmSwitch runs next; otherwise the system is asked to choose the service through
 * requestAutofillService. confirmSwitch shows either a replace-account confirmation or a password
 * dialog. Every path that follows passes the same switch to a new AutofillToggleListener.
 */
package com.peldefen.keybox.android.activities;

import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.view.autofill.AutofillManager;
import android.widget.CompoundButton;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import app.util2.LoggerHolder;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.databinding.ActAutofillSettingInSessionBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.dlgs.InputPassDlg;

import app.login.ActionDispatcher;

import me.jzn.framework.utils.TmpDebugUtil;

import app.startup.AutofillToggleListener;

import me.jzn.framework.utils.RxUtil;


import me.jzn.autofill.MyAutofillService;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;
import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;

import me.jzn.core.beans.Acc;

import app.auth.AuthClient;

import me.jzn.framework.utils.ErrorUtil;

import me.jzn.framework.func.session.SessionTimeoutExeption;

@RequiresApi(api = Build.VERSION_CODES.O)
public class AutofillSettingInSessionActivity extends CommToolbarActivity<ActAutofillSettingInSessionBinding>
        implements CompoundButton.OnCheckedChangeListener {
    public static final int REQUEST_CODE = 0;
    public RxActivityResult activityResult;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before the listener is attached, so any switch change that reaches
        // requestAutofillService already has this helper to pass in.
        activityResult = new RxActivityResult(this);

        // The switch starts checked only when AppHelpers.getAutofillAccount() returns an account whose name equals the
        // current account's name.
        var autofillAccount = AppHelpers.getAutofillAccount();
        if(autofillAccount != null) {
            try {
                var curAcc = AppGlobals.getSession(this).context;
                // Accounts are compared by their value strings. A session timeout while reading
                // the current account goes to ErrorUtil.processError and leaves the switch
                // unchecked.
                if(autofillAccount.value.equals(curAcc.value))
                    mBind.openAutofillSwitch.setChecked(true);
            } catch (SessionTimeoutExeption e) {
                ErrorUtil.processError(e);
            }
        }
        // The listener is attached only after the initial setChecked, so restoring the saved state
        // does not run the toggle logic.
        mBind.openAutofillSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(mBind.openAutofillSwitch == compoundButton) {
            if(b) {
                // 先把开关复原,等确认后再打开
                compoundButton.setOnCheckedChangeListener(null);
                compoundButton.setChecked(false);
                compoundButton.setOnCheckedChangeListener(this);
                Logger logger = LoggerHolder.logger;
                var am = ContextCompat.getSystemService(AppUtils.appContext, AutofillManager.class);
                // Both must hold: autofill is enabled on the device and some autofill service is
                // selected.
                var enabled = am.isEnabled() && am.hasEnabledAutofillServices();
                // getAutofillServiceComponentName exists only from API 28, so on O and O_MR1 the
                // code always falls through to requestAutofillService, even when this app is
                // already the service.
                if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ComponentName componentName = am.getAutofillServiceComponentName();
                    // Both the package and the class name must match MyAutofillService; a null
                    // component or any other service falls through to the request below.
                    if (componentName != null &&
                            componentName.getPackageName().equals(getPackageName()) &&
                            componentName.getClassName().equals(MyAutofillService.class.getCanonicalName())) {
                        TmpDebugUtil.debug("AutofillService是本应用,无需变更.");
                        confirmSwitch(compoundButton);
                        return;
                    }
                }
                // The success consumer is the toggle listener, errors go to the default consumer,
                // and completion goes to an ActionDispatcher built with code 11.
                app.db.convert.AppUtils.requestAutofillService(activityResult)
                        .subscribe(new AutofillToggleListener(this, compoundButton),
                                RxUtil.DEF_ERROR_CONSUMER,
                                new ActionDispatcher(11, this));
            }
            else {
                // Turning off removes AUTOFILL_TOKEN, clears AppHelpers.setAutofillAccount, then disables autofill
                // services. If AppGlobals.getSession throws SessionTimeoutExeption, none of these steps run.
                try {
                    ((AuthClient) AppGlobals.getSession(this).store.primary).remove("AUTOFILL_TOKEN");
                    AppHelpers.setAutofillAccount(null);
                    Logger logger = LoggerHolder.logger;
                    var am = ContextCompat.getSystemService(AppUtils.appContext, AutofillManager.class);
                    am.disableAutofillServices();
                } catch (SessionTimeoutExeption e) {
                    ErrorUtil.processError(e);
                }
            }
        } 
    }
    
    /**
     * Picks the confirmation step by whether an autofill account is already stored. With one, a
     * Confirm2Dlgfrg asks whether to replace it with the current session account. Without one, an
     * InputPassDlg asks for the password. Both dialogs get a new AutofillToggleListener bound to
     * the same switch.
     */
    public final void confirmSwitch(CompoundButton compoundButton) {
        Acc autofillAcc = AppHelpers.getAutofillAccount();
        Acc am;
        if(autofillAcc != null) {
            try {
                am = AppGlobals.getSession(this).context;
                // For a stored account a and a current account b, the message names [a] first and
                // [b] second.
                String confirmMsg = "目前自动填充账户是:["+ autofillAcc.value+"],您确定要换成["+am.value+"]吗?";
                var confirm = new Confirm2Dlgfrg();
                confirm.callback = new AutofillToggleListener(this, compoundButton);
                // With no cancel callback, dismissing the dialog runs nothing here, so the switch
                // keeps the off state set in onCheckedChanged.
                confirm.cancelCallback = null;
                confirm.setCancelable(true);
                confirm.title = "警告";
                confirm.message = confirmMsg;
                confirm.iconRes = 0;
                confirm.okText = null;
                confirm.cancelText = null;
                confirm.showSafely(this);
            } catch (SessionTimeoutExeption e) {
                // On a session timeout no dialog is shown, and the switch stays off.
                ErrorUtil.processError(e);
            }
        }
        else {
            // 还没设置过自动填充,需要输入密码
            InputPassDlg pdlg = new InputPassDlg();
            pdlg.callback = new AutofillToggleListener(this, compoundButton);
            pdlg.showSafely(this);
        }
    }
}
