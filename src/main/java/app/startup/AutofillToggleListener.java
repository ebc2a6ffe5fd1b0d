/*
 * Turns on autofill from a settings switch inside a session, acting as three callbacks in turn.
 * accept asks the activity to confirm the switch. onConfirmed opens a password dialog whose
 * callback is a fresh listener for the same activity and switch. onInput checks the typed login
 * password and, on a match, saves an autofill token and shows the switch as checked. The activity
 * and switch pass from each listener to the next, so the last step updates the switch the first
 * step was given.
 */
package app.startup;



import me.jzn.core.beans.Pwd;
import me.jzn.core.utils.StrUtil;
import me.jzn.framework.utils.ErrorUtil;
import io.reactivex.functions.Consumer;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import android.widget.CompoundButton;

import app.auth.KeyManagerBase;
import app.auth.MultiRoleHolder;

import app.auth.AuthClient;

import com.peldefen.keybox.android.activities.AutofillSettingInSessionActivity;
import com.peldefen.keybox.lib.dlgs.InputPassDlg;

import listeners.PromptCallback;

import me.jzn.framework.baseui.ConfirmCallback;



import app.data.model.DbSession;

import app.keybox.util.BackupUtils;
import app.keybox.util.DeviceKeyProvider;

import me.jzn.core.utils.HashUtil;

/**
 * One class serves as the Consumer, ConfirmCallback and PromptCallback, and which method runs
 * depends on where the instance was registered.
 */
public final class AutofillToggleListener implements PromptCallback, ConfirmCallback, Consumer {
    public final AutofillSettingInSessionActivity activity;
    public final CompoundButton toggle;

    public AutofillToggleListener(AutofillSettingInSessionActivity autofillSettingInSessionActivity, CompoundButton compoundButton) {
        this.activity = autofillSettingInSessionActivity;
        this.toggle = compoundButton;
    }

    @Override // app.functional.Consumer
    public void accept(Object obj) {
        int i = AutofillSettingInSessionActivity.REQUEST_CODE;
        this.activity.confirmSwitch(this.toggle);
    }

    @Override // me.jzn.framework.baseui.ConfirmCallback
    public void onConfirmed() {
        int i = AutofillSettingInSessionActivity.REQUEST_CODE;
        AutofillSettingInSessionActivity autofillSettingInSessionActivity = this.activity;
        InputPassDlg inputPassDlg = new InputPassDlg();
        inputPassDlg.callback = new AutofillToggleListener(autofillSettingInSessionActivity, this.toggle);
        inputPassDlg.showSafely(autofillSettingInSessionActivity);
    }

    @Override // listeners.PromptCallback
    public void onInput(String str) {
        AutofillSettingInSessionActivity autofillSettingInSessionActivity = this.activity;
        byte[] deviceKey = DeviceKeyProvider.getDeviceKey();
        // The digest is an HMAC-SHA256, keyed by the device key, over the password type, a colon
        // and the input, encoded as UTF-8; the same bytes go to checkPassword and, encrypted, into
        // the token.
        byte[] hmac = HashUtil.hmac(HashUtil.HashType.SHA256, (Pwd.PwdType.TXT + ":" + str).getBytes(StrUtil.CS_UTF8), deviceKey);
        try {
            DbSession session = com.bumptech.glide.AppGlobals.getSession(autofillSettingInSessionActivity);
            MultiRoleHolder multiRoleHolder = session.store;
            if (((AuthClient) multiRoleHolder.primary).checkPassword(hmac)) {
                com.bumptech.glide.AppHelpers.setAutofillAccount(session.context);
                AuthClient keyManager = (AuthClient) multiRoleHolder.primary;
                keyManager.getClass();
                // The token is written to the primary role's prefs only after the password
                // matched, so a wrong password stores nothing.
                keyManager.prefs.putBytes("AUTOFILL_TOKEN", BackupUtils.encryptPadded(hmac));
                int i = AutofillSettingInSessionActivity.REQUEST_CODE;
                CompoundButton compoundButton = this.toggle;
                // The activity's own listener is detached while the switch is checked so
                // setChecked does not call it back, then reattached.
                compoundButton.setOnCheckedChangeListener(null);
                compoundButton.setChecked(true);
                compoundButton.setOnCheckedChangeListener(autofillSettingInSessionActivity);
                return;
            }
            autofillSettingInSessionActivity.showAlert("登陆密码输入错误!", false);
        } catch (SessionTimeoutExeption e) {
            // On SessionTimeoutExeption the error is logged and the switch is left as it was.
            ErrorUtil.processError(e);
        }
    }
}
