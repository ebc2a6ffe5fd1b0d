/*
 * Registration screen that checks the agreement box, user name, password and its confirmation in
 * that order, stops at the first failure, and only then runs a RegisterRequest behind a
 * ProgressLoader. Results go to SuccessCallback and failures to ErrorCallback. The screen can also
 * launch an import screen through RxActivityResult; when that screen returns an account string, it
 * starts AppData.routeActivity with that account in the "acc" extra. onCreate must assign the view
 * fields and rxActivityResult before any click, because onClick reads them without null checks.
 */
package com.peldefen.keybox.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.StringConcat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.peldefen.keybox.R;
import com.peldefen.keybox.compat.ImportActivity;
import com.peldefen.keybox.compat10.ImportNewActivity;
import com.peldefen.keybox.databinding.RegActRegisterBinding;
import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.lib.compat.inexport.ImportActivityComm;

import f1.AppData;

import f5.StringUtil;

import i5.RouteAnnotation;

import k1.ErrorCallback;
import k1.RegisterRequest;
import k1.SuccessCallback;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.frwext.rx.RxActivityResult;

import n2.StringBuilderUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import p5.ProgressLoader;

import q5.AsyncTasks;
import q5.ToolbarHelper;

import u2.DeviceUtil;
import u2.PasswordValidator;

import y4.ActivityNavigator;
import y4.LayoutInflater2;

import d5.ConfirmCallbackHolder;

import b4.ActivityHelper;

import c3.FormViewUtils;

import z3.ValueConsumer;

/**
 * 注册账号。
 */
@RouteAnnotation
@StringBuilderUtil
public class RegisterActivity extends BaseActivity<RegActRegisterBinding>
        implements View.OnClickListener {
    public static final Logger logger = LoggerFactory.getLogger(RegisterActivity.class);
    /**
     * These four view fields are copied from the binding in onCreate, and onClick reads only these
     * copies for validation.
     */
    public CheckBox agreementCheckBox;
    public KPasswordEditTextX password;
    public KPasswordEditTextX confirmPassword;
    public EditText userName;
    public RxActivityResult rxActivityResult;

    @Override
    public final void onBackPressed() {
        // Back opens the main screen with no account instead of returning to an earlier screen.
        // finish() then removes this screen so it is not left on the stack.
        AppData.openMain(null, this);
        finish();
    }

    @Override
    public void onClick(View v) {
        // 注册
        if (v == binding.btnRegister) {
            // The agreement box is checked first, so an unchecked box blocks registration even
            // when every field is valid.
            if (!agreementCheckBox.isChecked()) {
                ToolbarHelper.focus(binding.agreementLayout);
                return;
            }
            // A null result from trimToNull is reported as an empty user name. The name passed to
            // RegisterRequest is the trimmed value.
            String user = StringUtil.trimToNull(userName.getText());
            if (user == null) {
                userName.setError(LayoutInflater2.getString(R.string.error_empty_user_name));
                return;
            }
            String pass = password.getText().toString();
            // The password is not trimmed, so its length counts spaces too. For example, "abc12"
            // (5 characters) is rejected and "abc123" passes on to the blank check.
            if (pass.length() < 6) {
                password.setError(R.string.error_at_least_6);
                ToolbarHelper.focus(password);
                return;
            }
            if (PasswordValidator.containsBlank(pass)) {
                password.setError(R.string.error_has_blank);
                ToolbarHelper.focus(password);
                return;
            }
            String cpass = confirmPassword.getText().toString();
            // The comparison is exact and case-sensitive, so "Abc123" and "abc123" count as
            // different passwords.
            if (!pass.equals(cpass)) {
                confirmPassword.setError("两次输入的密码不同");
                ToolbarHelper.focus(confirmPassword);
                return;
            }

            // The request is wrapped by AsyncTasks.create and then bound to a ProgressLoader. The
            // subscription routes success to SuccessCallback and failure to ErrorCallback.
            ConfirmCallbackHolder confirmCallback = AsyncTasks.create(this,
                new RegisterRequest(user, pass));
            new ProgressLoader(this, null).bind(confirmCallback)
                .subscribe(new SuccessCallback(this), new ErrorCallback(this));
        }
        // 导入数据
        else if (v == binding.importData) {
            // Which import screen opens depends only on DeviceUtil.isNewVersion().
            Class cls = DeviceUtil.isNewVersion() ? ImportNewActivity.class : ImportActivity.class;
            ImportActivityComm.ActiviyResult request = new ImportActivityComm.ActiviyResult(cls);
            rxActivityResult.start(null, request)
                .subscribe(new ValueConsumer<String>() {
                    @Override
                    public final void accept(String account) {
                        Context context = RegisterActivity.this;
                        if (context == null) {
                            context = FormViewUtils.appContext;
                        }
                        Intent intent = new Intent(context, AppData.routeActivity);
                        // The extra value is accountIdTypeName(2), then ":", then the account
                        // string returned by the import screen.
                        intent.putExtra("acc", StringConcat.accountIdTypeName(2) +":"+ account);
                        // If starting the route activity throws, the context is cast to
                        // BaseActivity to show an error instead of letting the exception escape.
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            ((BaseActivity) context).showError("您尚未初始化RouteHub");
                        }
                    }
                }, ActivityHelper.errorHandler, ActivityHelper.completeHandler);
        }
        // 阅读隐私政策
        else if (v == binding.privacyPolicy) {
            Intent intent = new Intent(this, AgreementActivity.class);
            // The extra selects the privacy page within AgreementActivity.
            intent.putExtra(AgreementActivity.EXTRA_PAGE_TYPE, AgreementActivity.PAGE_TYPE_PRIVACY);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.register);
        // Created here so the import branch of onClick can start an activity and receive its
        // result.
        rxActivityResult = RxActivityResult.of(this);
        password = binding.formPassword;
        confirmPassword = binding.formConfirmPassword;
        userName = binding.formUser;
        agreementCheckBox = binding.cbAgreement;

        ToolbarHelper.setup(binding.importData);
        // onClick handles only these three views; any other view passed to it is ignored.
        ActivityNavigator.setClickListeners(this, binding.btnRegister, binding.importData, binding.privacyPolicy);
    }
}
