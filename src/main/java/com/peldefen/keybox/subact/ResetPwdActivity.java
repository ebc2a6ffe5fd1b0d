/*
 * Sets a new password for the account named in the "acc_name" extra; the class is marked
 * @OutOfSession. onCreate shows a reminder with the account name and wires the OK button. onClick
 * checks the two password fields, then runs ResetTask(this, password, 1) as a Single and passes
 * its success value to ResetTask(this, password, 0). ActiviyResult passes the account name in and
 * reads "user_password" back on RESULT_OK.
 */
package com.peldefen.keybox.subact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.jzn.framework.utils.RxUtil;

import com.alibaba.fastjson2.ThrowHelper;
import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;
import com.peldefen.keybox.subact.databinding.ActResetPasswordBinding;

import app.data.entity.AppFacade;

import io.reactivex.Single;

import tasks.ResetTask;

import app.auth2.PasswordChecker;

@OutOfSession
public class ResetPwdActivity extends CommToolbarActivity<ActResetPasswordBinding> implements View.OnClickListener {
    public KPasswordEditTextX newPassEdit;
    public KPasswordEditTextX confirmPassEdit;

    public final AppFacade requestHelper =new AppFacade(27);

    @Override
    public void onClick(View v) {
        // The OK button is matched by its id R.id.btn_ok, not by comparing the view object.
        if (v.getId()== R.id.btn_ok) {
            CharSequence newPass = newPassEdit.getText();
            // passStr gets the real text only from the assignment inside the hasBlank check, which
            // runs whenever the length is at least 6; so by the confirmation check it holds the
            // full password.
            String passStr="";
            if (newPass.length() < 6) {
                newPassEdit.setError(R.string.error_at_least_6);
                newPassEdit.requestFocus();
                return;
            } else if (PasswordChecker.hasBlank(passStr=newPass.toString())) {
                newPassEdit.setError(R.string.error_has_blank);
                newPassEdit.requestFocus();
                return;
            }
            String newPass2 = confirmPassEdit.getText().toString();
            if (!passStr.equals(newPass2)) {
                confirmPassEdit.setError("两次输入的密码不同");
                confirmPassEdit.requestFocus();
                return;
            }


            // Both tasks get the same checked password: the instance with 1 does the work of the
            // Single, the instance with 0 receives its success value, and errors go to the default
            // consumer.
            Single disp=RxUtil.createSingleInMain(this,new ResetTask(this, passStr,
                    1));

            disp
                    .subscribe(new ResetTask(this, passStr,
                            0), RxUtil.DEF_ERROR_CONSUMER);
        }
    }

    @Override
    public final void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        AppGlobals.disableScreenshots(this);

        setTitle("重置密码");

        Intent intent=getIntent();
        String accName=intent.getStringExtra("acc_name");
        // With no account name the method returns before the fields are assigned, so newPassEdit
        // and confirmPassEdit stay null.
        if(null==accName){
            ThrowHelper.throwIllegalArgument("用户名不能为空");
            return;
        }
        mBind.tipsView.setText(getString(R.string.tips_remember_acc_pass, accName));

        newPassEdit = mBind.newPassword;
        confirmPassEdit = mBind.newPassword2;

        AppHelpers.setClickListener(this, mBind.okButton);
    }

    /**
     * 重置密码Activity的启动类
     * */
    public static class ActiviyResult extends ActivityResultContract<String,String> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, String in) {
            Intent intent=new Intent(context, ResetPwdActivity.class);
            intent.putExtra("acc_name",in);
            return intent;
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            // Returns null when the screen is cancelled or finishes without an intent.
            return intent!=null&&resultCode==RESULT_OK?intent.getStringExtra("user_password"):null;
        }
    }
}
