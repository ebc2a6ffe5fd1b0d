/*
 * Changes the master password of the current session's account. onCreate sets up the old-password
 * field with the account and with whether pattern and fingerprint login are enabled, then keeps
 * references to the two new-password fields. onClick hands the session to changePassword, which
 * checks the input step by step and then runs a RekeyTask as a Completable whose completion goes
 * to MultiTask with the new password. ActiviyResult starts this screen and reads back a
 * "user_password" extra on RESULT_OK.
 */
package com.peldefen.keybox.subact;

import me.jzn.core.beans.Pwd;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Nullable;

import me.jzn.core.beans.Acc;

import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.ErrorUtil;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.subact.databinding.ActChangePasswordBinding;

import app.util2.AppUtils;

import app.keybox.util.DeviceKeyProvider;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import app.auth.MultiRoleHolder;

import me.jzn.alib.pref.Pref;

import app.logo.RekeyTask;

import io.reactivex.Completable;

import app.data.model.DbSession;

import com.peldefen.keybox.lib.prefs.PublicPref;

import app.task2.MultiTask;

import app.auth2.PasswordChecker;

import me.jzn.core.utils.StrUtil;

import java.util.Arrays;

public class ChangePwdActivity extends CommToolbarActivity<ActChangePasswordBinding> implements View.OnClickListener {
    /**
     * Assigned in onCreate, so changePassword depends on onCreate having run first.
     */
    public KPasswordEditTextX newPassEdit;
    public KPasswordEditTextX confirmPassEdit;

    @Override
    public void onClick(View v) {
        if (v == mBind.okButton) {
            try {
                changePassword(AppGlobals.getSession(this));
            } catch (SessionTimeoutExeption e) {
                ErrorUtil.processError(e);
            }
        }
    }

    @Override
    public final void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        AppGlobals.disableScreenshots(this);

        try {
            DbSession session=(DbSession) AppGlobals.requireSessionManager(this).getSession();
            Acc acc=session.context;
            setTitle(acc.value);

            MultiRoleHolder store= session.store;
            PublicPref cs=(PublicPref) store.secondary;
            Pref cs2=cs.getPref();
            // Defaults to false when the flag was never written, so the old-password field then
            // starts without pattern login.
            boolean pattern=cs2.getBoolean("PTN_LOGIN_ENABLED",false);
            mBind.oldPass.init(acc, pattern, cs.isFpLoginEnabled());

        } catch (SessionTimeoutExeption e) {
            ErrorUtil.processError(e);
        }

        newPassEdit = mBind.newPassword;
        confirmPassEdit = mBind.newPassword2;

        AppHelpers.setClickListener(this, mBind.okButton);
    }

    /**
     * Each failed check shows an error on one field and returns at once, in this order: old
     * password verified, new one at least 6 chars, no blanks, confirmation equal, not the same as
     * the old key, hint not equal to the new password.
     */
    public final void changePassword(DbSession session) {
        // A null key means the old-password field has not produced a verified key, so nothing else
        // is checked.
        byte[] oldDbKey = mBind.oldPass.getDbKey();
        if (oldDbKey == null) {
            showAlert("请验证旧密码!", true);
            AppGlobals.shake(mBind.oldPass);
            return;
        }
        String newPass = newPassEdit.getText().toString();
        // The length is counted in Java chars, so "abc12" (5) is rejected and "abc123" (6) passes.
        if (newPass.length() < 6) {
            newPassEdit.setError(R.string.error_at_least_6);
            newPassEdit.requestFocus();
            return;
        } else if (PasswordChecker.hasBlank(newPass)) {
            newPassEdit.setError(R.string.error_has_blank);
            newPassEdit.requestFocus();
            return;
        }
        String newPass2 = confirmPassEdit.getText().toString();
        if (!newPass.equals(newPass2)) {
            confirmPassEdit.setError("两次输入的密码不同");
            confirmPassEdit.requestFocus();
            return;
        }

        byte[] deviceKey= DeviceKeyProvider.getDeviceKey();
        // Builds the new key from the text form of Pwd.PwdType.TXT, a colon and the password,
        // encodes it as UTF-8 and takes its HMAC with the device key; if that equals the old key,
        // the new password is treated as unchanged.
        if(Arrays.equals(AppUtils.hmac((Pwd.PwdType.TXT+":"+newPass).getBytes(StrUtil.CS_UTF8),deviceKey),oldDbKey)){
            newPassEdit.setError(R.string.error_pass_same);
            newPassEdit.requestFocus();
            return;
        }

        // The hint is trimmed before the comparison, so the hint "abc123 " is still rejected for
        // the password "abc123".
        String newTips=StrUtil.trim(mBind.passTipsEdit.getText());
        //密码提示语不能与密码相同
        if(newPass.equals(newTips)) {
            mBind.passTipsEdit.setError("密码提示语请不要与新密码相同");
            mBind.passTipsEdit.requestFocus();
            AppGlobals.shake(mBind.passTipsEdit);
            return;
        }

        // The rekey gets the verified old key, the new password and the hint; completion goes to
        // MultiTask(1, this, newPass), and errors go to the default consumer.
        Completable disp=RxUtil.createCompletableInMain(this,
                new RekeyTask(this, session, oldDbKey, newPass, newTips));

        disp
                .subscribe(new MultiTask(1, this, newPass),  RxUtil.DEF_ERROR_CONSUMER);
    }

    public static class ActiviyResult extends ActivityResultContract<Void,String>{
        @Override
        public Intent createIntent(Context context, Void input) {
            Intent in=new Intent(context,ChangePwdActivity.class);
            return in;
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            // Returns null when the screen is cancelled or finishes without an intent.
            return intent!=null&&resultCode==Activity.RESULT_OK?
                    intent.getStringExtra("user_password"):null;
        }
    }
}
