/*
 * Runs a trial login from typed credentials. The account and password fields are checked, and the
 * account must exist in LocalAccountStore. Then LoginTask runs through AsyncTasks, with
 * LoginSuccessHandler handling the result and the default error consumer handling failures.
 */
package com.peldefen.keybox.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.peldefen.keybox.databinding.ActDiagnosticsLoginBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import f5.StringUtil;

import k1.LoginSuccessHandler;
import k1.LoginTask;

import q5.AsyncTasks;
import q5.ToolbarHelper;

import w1.LocalAccountStore;

import y4.ActivityNavigator;

/**
 * 登陆诊断
 */
public class DiagnosticsLoginActivity extends CommToolbarActivity<ActDiagnosticsLoginBinding> implements
        View.OnClickListener
{
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("诊断登陆");
        ToolbarHelper.styleText(binding.logView);
        ActivityNavigator.setClickListeners(this, binding.diagnosticsButton);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.diagnosticsButton) {
            String accountName = binding.accountEdit.getText().toString();
            accountName = StringUtil.emptyToNull(accountName);
            if (accountName == null) {
                binding.accountEdit.setError("账号不能为空");
                return;
            }

            String password = binding.passwordEdit.getText().toString();
            // Only an empty password is rejected; one made of spaces passes through to the login.
            if (password.isEmpty()) {
                binding.passwordEdit.setError("密码不能为空");
                return;
            }

            if (!LocalAccountStore.exists(accountName)) {
                // A missing account is reported in the log view rather than as a field error, and
                // no task starts.
                binding.logView.setText("账号不存在");
                return;
            }

            // LoginTask takes the password first and the account name second.
            AsyncTasks.execute(this, new LoginTask(password, accountName)).onResult(new LoginSuccessHandler(this), AsyncTasks.DEFAULT_ERROR_CONSUMER);
        }
    }
}
