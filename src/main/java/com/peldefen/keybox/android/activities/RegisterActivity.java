/*
 * Collects a new account's name, master password, password hint and optional login methods, then
 * runs registration. The pattern, fingerprint and autofill boxes are unchecked silently as soon as
 * they are ticked, and each sub-flow's result goes to a RegisterCallback built with its own code.
 * onClick validates the form in a fixed order and shows a RegTipsDlg. Only the dialog's callback
 * calls doRegister, which reads the box states and runs RegisterTask.
 */
package com.peldefen.keybox.android.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import app.auth.MultiRoleHolder;

import app.util.AppUtils;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.compat.ImportActivity;
import com.peldefen.keybox.compat10.ImportNewActivity;
import com.peldefen.keybox.databinding.RegActRegisterBinding;
import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.lib.base.OutOfSession;
import com.peldefen.keybox.lib.compat.inexport.ImportActivityComm;
import com.peldefen.keybox.subact.PtnPasswordTwiceActivity;
import com.peldefen.keybox.ui.dlgs.RegTipsDlg;

import app.data.entity.AppFacade;

import me.jzn.framework.utils.TmpDebugUtil;
import me.jzn.framework.utils.RxUtil;

import app.keybox.callbacks.EventDispatcher;

import app.startup.RegisterCallback;
import app.startup.RegisterTask;

import me.jzn.autofill.MyAutofillService;
import me.jzn.framework.annos.HasToolBar;
import me.jzn.framework.baseui.BaseActivity;
import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.auth2.Biometrics;
import app.auth2.FingerprintGuard;
import app.auth2.PasswordChecker;

import me.jzn.core.utils.StrUtil;

import me.jzn.core.beans.Acc;

import me.jzn.core.exceptions.ShouldNotRunHereException;

import me.jzn.alib.utils.ResUtil;
import me.jzn.alib.ALib;

import io.reactivex.internal.functions.Functions;

import io.reactivex.functions.Action;


import app.imagecodec.MultiTask;

import app.login.ActionDispatcher;

/**
 * Registration form. Back returns RESULT_CANCELED. ActiviyResult turns a RESULT_OK reply carrying
 * "RST_ACC" into an Acc.
 */
@HasToolBar
@OutOfSession
public class RegisterActivity extends BaseActivity<RegActRegisterBinding> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final Logger logger=LoggerFactory.getLogger(RegisterActivity.class);

    /**
     * Launches the pattern, autofill-settings and import screens and returns their results as
     * subscribable streams. It is created in onCreate, so it is null before that.
     */
    public RxActivityResult activityResult;
    public EditText userNameEdit;
    public KPasswordEditTextX passwordEdit, confirmEdit;
    public AppFacade helper;

    public static RegActRegisterBinding bindingOf(RegisterActivity activity) {
        return activity.mBind;
    }
    @Override

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.register);
        activityResult = new RxActivityResult(this);
        helper = new AppFacade(27);
        // These fields alias the bound edit boxes for onClick, and they are assigned before any
        // listener is attached.
        passwordEdit = mBind.etPassword;
        confirmEdit = mBind.etPassword2;
        userNameEdit = mBind.etName;
        mBind.txtImport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        AppHelpers.setClickListener(this, mBind.btnOk, mBind.txtImport);
        mBind.cbFingerLogin.setOnCheckedChangeListener(this);
        mBind.cbPtnLogin.setOnCheckedChangeListener(this);
        mBind.rememberMeWrap.setVisibility(View.GONE);
        // The auto-backup option and the import screen choice both depend on AppGlobals.usesScopedStorage().
        if(!AppGlobals.usesScopedStorage())mBind.cbAutoBackupToSdcard.setVisibility(View.GONE);
        // Only from API 26 is the autofill box made visible and given a listener. onCheckedChanged
        // relies on this and throws if it is reached on an older device.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mBind.cbAutofill.setVisibility(View.VISIBLE);
            mBind.cbAutofill.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public final void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean bChecked) {
        Action emptyAction = Functions.EMPTY_ACTION;
        // Every box is unchecked silently before its sub-flow starts. It stays unchecked unless
        // something checks it again afterwards, as the already-enabled autofill case below does.
        if (mBind.cbAutofill.equals(cb)) {
            if (bChecked) {
                AppHelpers.uncheckSilently(cb, this);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                    throw new ShouldNotRunHereException("oncreate中已经屏蔽了");
                // touches ServiceUtils so that it is initialized
                Logger serviceLogger = ALib.log();
                AutofillManager afm = ContextCompat.getSystemService(AppUtils.appContext, AutofillManager.class);
                // If autofill is enabled and, from API 28, the selected service is this app's
                // MyAutofillService, the box is simply checked again. Every other case asks the
                // user through requestAutofillService, including API 26–27, where the component is
                // never read. That result goes to RegisterCallback code 2.
                if (afm.isEnabled()) {
                    if (afm.hasEnabledAutofillServices()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            ComponentName cn = afm.getAutofillServiceComponentName();
                            if (cn != null) {
                                if (cn.getPackageName().equals(getPackageName())
                                        && cn.getClassName().equals(MyAutofillService.class.getCanonicalName())) {
                                    TmpDebugUtil.debug("AutofillService是本应用,无需变更.");
                                    AppHelpers.checkSilently(cb, this);
                                    return;
                                }
                            }
                        }
                    }
                }
                app.db.convert.AppUtils.requestAutofillService(this.activityResult)
                        .subscribe(new RegisterCallback(this, cb, 2), RxUtil.DEF_ERROR_CONSUMER, emptyAction);
                return;
            }
        } else if (mBind.cbPtnLogin.equals(cb)) {
            if (bChecked) {
                AppHelpers.uncheckSilently(cb, this);
                // Checking the box opens the pattern-entry screen and sends its result to
                // RegisterCallback code 0. Unchecking it clears the box's tag.
                activityResult.launch(null, new PtnPasswordTwiceActivity.ActiviyResult())
                        .subscribe(new RegisterCallback(this,cb,0), RxUtil.DEF_ERROR_CONSUMER, emptyAction);
            } else {
                mBind.cbPtnLogin.setTag(null);
            }
        } else if (mBind.cbFingerLogin.equals(cb)) {
            if (bChecked) {
                AppHelpers.uncheckSilently(cb, this);
                // If no fingerprint is enrolled, the box just stays unchecked. Otherwise the
                // prompt result goes to RegisterCallback code 1, and no completion action is
                // passed.
                if (FingerprintGuard.checkFingerprintEnrolled(this)) {
                    Biometrics.showPrompt(this, "请触摸指纹传感器!(在手机[正面][后面]或者[侧面])")
                            .subscribe(new RegisterCallback(this, cb, 1), RxUtil.DEF_ERROR_CONSUMER);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The checks run in this order: privacy consent, user name, password length, blanks,
        // confirmation, hint. The first failure marks its field and returns. For example, a
        // 5-character password fails the length check before blanks are tested.
        if (v == mBind.btnOk) {
            AppGlobals.hideSoftKeyboard(this);
            if (!mBind.cbPrivacy.isChecked()) {
                showTips("请先同意隐私政策");
                AppGlobals.shake(mBind.cbPrivacy);
                return;
            }
            // A null result from StrUtil.trim counts as an empty name.
            String userName = StrUtil.trim(userNameEdit.getText());
            if (userName == null) {
                // touches ResUtils so that it is initialized
                Resources res = ResUtil.getResources();
                userNameEdit.setError(AppUtils.appContext.getString(R.string.error_empty_user_name));
                return;
            }
            // The password is taken untrimmed, so surrounding spaces count toward the
            // six-character minimum before hasBlank looks at them.
            final String password = passwordEdit.getText().toString();
            if (password.length() < 6) {
                passwordEdit.setError(R.string.error_at_least_6);
                AppGlobals.shake(passwordEdit);
                return;
            }
            if (PasswordChecker.hasBlank(password)) {
                passwordEdit.setError(R.string.error_has_blank);
                AppGlobals.shake(passwordEdit);
                return;
            }
            if (!password.equals(confirmEdit.getText().toString())) {
                confirmEdit.setError("两次输入的密码不同");
                AppGlobals.shake(confirmEdit);
                return;
            }
            final String passTips = StrUtil.trim(mBind.etPassTips.getText());
            // The hint is trimmed and the password is not, so they can only be equal when the
            // password has no surrounding whitespace. A null hint never matches.
            if (password.equals(passTips)) {
                mBind.etPassTips.setError("密码提示语请不要与密码相同");
                mBind.etPassTips.requestFocus();
                AppGlobals.shake(mBind.etPassTips);
                return;
            }
            RegTipsDlg dialogFragment = new RegTipsDlg();
            // The values captured here have already passed validation, and registration starts
            // only from the dialog's callback.
            dialogFragment.callback = () -> doRegister(this, userName, password, passTips);
            dialogFragment.showSafely(this);
        } else if (v == mBind.txtImport) {
            // Devices using scoped storage get ImportNewActivity and the rest get ImportActivity.
            // The result goes to EventDispatcher code 9.
            Class impCls = AppGlobals.usesScopedStorage() ? ImportNewActivity.class : ImportActivity.class;
            ImportActivityComm.ActivityResult r = new ImportActivityComm.ActivityResult(impCls);

            activityResult
                    .launch(null, r)
                    .subscribe(new EventDispatcher(9, this), RxUtil.DEF_ERROR_CONSUMER, Functions.EMPTY_ACTION);
        }
    }
    public static void doRegister(RegisterActivity window, String userName, String password, String passTips) {
        // The box states are read when the dialog confirms. Each checked state left by the
        // sub-flows above becomes a flag for RegisterTask; the remember-me box is read but not
        // passed on.
        final boolean aotufill = window.mBind.cbAutofill.isChecked();
        final boolean aotuBackup = window.mBind.cbAutoBackupToSdcard.isChecked();
        window.mBind.cbRemeberMe.isChecked();
        final boolean ptn = window.mBind.cbPtnLogin.isChecked();
        final boolean finger = window.mBind.cbFingerLogin.isChecked();
        RegisterTask rTask = new RegisterTask(
                window,
                userName,
                password,
                passTips,
                aotufill,
                ptn,
                finger,
                aotuBackup);
        io.reactivex.Single registerCall = RxUtil.createSingleInMain(window, rTask);
        // The task is composed with RxUtil.withLoading. Success goes to a MultiTask that is given
        // the user name and code 29, and errors go to ActionDispatcher code 14.
        registerCall.compose(RxUtil.withLoading(window, null))
                .subscribe(new MultiTask(window, userName, 29, false), new ActionDispatcher(14, window));
    }

    public static class ActiviyResult extends ActivityResultContract<Void, Acc> {
        @Override
        public final Intent createIntent(Context context, Void unused) {
            return new Intent(context, RegisterActivity.class);
        }

        @Override
        public final Acc parseResult(int resultCode, Intent intent) {
            String an;
            // Any other result code, a missing intent or a missing extra returns null, so callers
            // get no account in those cases.
            if (intent != null && resultCode == RESULT_OK && (an = intent.getStringExtra("RST_ACC")) != null) {
                return new Acc(an);
            }
            return null;
        }
    }
}
