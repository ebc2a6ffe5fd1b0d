/*
 * Login screen that offers three ways to sign in (password, fingerprint and drawn pattern) plus
 * links to registration and feedback. onCreate creates activityResult and the presenter, routes
 * all five clickable views to onClick, and prefills the account through fillAccount; onNewIntent
 * refills it from the new intent. Password login runs a LoginRequest through AsyncTasks behind a
 * progress dialog and hands the outcome to presenter-bound callbacks. Fingerprint and pattern
 * login first check a per-account flag in AccountSettings, and the pattern path then opens
 * PtnLoginActivity through activityResult. onPause clears the typed password.
 */
package com.peldefen.keybox.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import app.FormViewUtils;

import async.AsyncCall;

import auth.Account;
import auth.Credential;

import callbacks.PtnLoginCallback;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.RegActLoginBinding;
import com.peldefen.keybox.subact.PtnLoginActivity;

import common.AsyncTasks;
import common.ToolbarHelper;

import defaults.ActivityHelper;

import fingerprint.ConfirmCallbackHolder;

import helpers.PasswordChecker;

import java.util.ArrayList;

import listeners.PlaceholderClickListener;

import login.FingerprintAuthTask;
import login.FingerprintError;
import login.FingerprintSetupCallback;
import login.FingerprintSuccess;
import login.LoginFailure;
import login.LoginPresenter;
import login.LoginRequest;
import login.LoginSuccess;

import marks.StringBuilderUtil;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.BaseDlgfrg;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;
import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import progress.ProgressLoader;

import settings.AccountSettings;

import store.SettingsStore;

import tasks.ResultTask;

import text.TextEmptyChecks;

import utils.ActivityNavigator;
import utils.LayoutInflater2;

/**
 * 用户登陆
 */
@StringBuilderUtil
public class LoginActivity extends BaseActivity<RegActLoginBinding> implements View.OnClickListener, BaseDlgfrg.ResultCallback<CharSequence> {
    public static final Logger logger = LoggerFactory.getLogger(LoginActivity.class);
    /**
     * Created in onCreate with this activity; the password, fingerprint and fingerprint-setup
     * callbacks are all built from it.
     */
    public LoginPresenter presenter;
    /**
     * Created in onCreate, before any click can reach the pattern-login launch that uses it.
     */
    public RxActivityResult activityResult;

    /**
     * A chooser dialog's result is written into the account field as it is.
     */
    @Override
    public final void onDlgResult(CharSequence account) {
        binding.accInput.setText(account);
    }

    /**
     * Picks the account to prefill in priority order: the "acc" intent extra, then the "ACC" value
     * in SettingsStore, then the first stored account. A string for which Account.parse returns
     * null falls through to the next source.
     */
    public final void fillAccount() {
        Account account = null;
        String accStr = getIntent().getStringExtra("acc");
        if (accStr != null) {
            account = Account.parse(accStr);
        }
        if (account == null) {
            accStr = SettingsStore.getInstance().getString("ACC");
            if (accStr != null) {
                account = Account.parse(accStr);
            }
        }
        if (account == null) {
            final ArrayList<Account> accounts = (ArrayList<Account>) SettingsStore.getAccounts();
            if (accounts.size() > 0) {
                account = accounts.get(0);
            }
        }
        // Only the account name is filled; with no account found, the field keeps its current
        // text.
        if (account != null) {
            binding.accInput.setText(account.name);
        }

        // The dropdown is attached only when stored accounts exist, and it lists every stored name
        // in stored order.
        final ArrayList<Account> accounts = (ArrayList<Account>) SettingsStore.getAccounts();
        if (accounts.size() > 0) {
            ArrayList<String> list = new ArrayList<>(accounts.size());
            for (Account ac : accounts) {
                list.add(ac.name);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, list);
            binding.accInput.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View src) {
        if (src == binding.btnLogin) {
            // Hides the soft keyboard of whichever view has focus before the fields are validated.
            View curFocus = getCurrentFocus();
            if (curFocus != null) {
                ContextCompat.getSystemService(FormViewUtils.appContext, InputMethodManager.class)
                        .hideSoftInputFromWindow(curFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The account is checked before the password; each failure shows a toast, focuses that
            // field and returns without starting a request.
            if (TextEmptyChecks.isEmpty(binding.accInput.getText())) {
                showToast(LayoutInflater2.getString(R.string.error_empty_acc));
                ToolbarHelper.focus(binding.accInput);
                return;
            }
            if (TextEmptyChecks.isEmpty(binding.passInput)) {
                showToast(LayoutInflater2.getString(R.string.error_empty_pass));
                ToolbarHelper.focus(binding.passInput);
                return;
            }
            String account = binding.accInput.getText().toString();
            String pass = binding.passInput.getText().toString();
            LoginPresenter presenter = this.presenter;
            Account acc = new Account(2, account);
            Credential credential = new Credential(1, pass);
            // The request runs through AsyncTasks, and ProgressLoader shows "登陆中..." while it
            // runs; results go to LoginSuccess or LoginFailure, both bound to the presenter.
            AsyncCall call = AsyncTasks.execute(presenter.activity, new LoginRequest(acc, credential));
            LoginActivity activity = presenter.activity;
            call.compose(new ProgressLoader(activity, "登陆中..."))
                    .subscribe(new LoginSuccess(presenter), new LoginFailure(presenter));
        } else if (src == binding.btnFpLogin) {//指纹
            String account = binding.accInput.getText().toString();
            // Fingerprint login uses only the account name, and only when FP_LOGIN is true in that
            // account's AccountSettings; otherwise the error text names the account and the
            // settings path.
            if (account.length() == 0) {
                showToast("用户名不能为空");
                ToolbarHelper.focus(binding.accInput);
                return;
            }
            Account acc = new Account(account);
            boolean enabled = new AccountSettings(acc).prefs.getBoolean("FP_LOGIN");
            if (!enabled) {
                showError(String.format("用户[%s]不存在或者尚未开启指纹登录。请密码登陆后在【%s】中开启指纹登录"
                        , account, getString(R.string.path_fp)));
                return;
            }
            LoginPresenter presenter = this.presenter;
            Account fpAccount = new Account(account);
            // The result code picks the branch: 11 opens a confirm dialog whose OK runs
            // FingerprintSetupCallback, any other non-zero code shows its message and disables the
            // fingerprint button, and 0 starts authentication.
            PasswordChecker.Result result = PasswordChecker.check(presenter.activity);
            int code = result.code;
            if (code == 11) {
                String msg = new StringBuilder("您尚未注册任何指纹，请在[")
                        .append(presenter.activity.getString(R.string.path_sys_fp)).append("]中设置指纹.")
                        .toString();
                FingerprintSetupCallback setupCallback = new FingerprintSetupCallback(presenter);
                LoginActivity activity = presenter.activity;
                Confirm2Dlgfrg dlgfrg = new Confirm2Dlgfrg();
                dlgfrg.onOk = setupCallback;
                dlgfrg.onCancel = null;
                dlgfrg.cancelable = true;
                dlgfrg.title = null;
                dlgfrg.message = msg;
                dlgfrg.okText = null;
                dlgfrg.cancelText = null;
                dlgfrg.show(activity);
            } else if (code != 0) {
                presenter.activity.showError(result.getMessage());
                presenter.activity.binding.btnFpLogin.setEnabled(false);
            } else {
                ConfirmCallbackHolder auth = PasswordChecker.authenticate(presenter.activity);
                FingerprintAuthTask authTask = new FingerprintAuthTask(presenter, fpAccount);
                // The authentication holder and FingerprintAuthTask are joined in a ResultTask;
                // both callbacks get the presenter, and the error callback also gets the account.
                new ResultTask<>(auth, authTask).subscribe(new FingerprintSuccess(presenter), new FingerprintError(presenter, fpAccount));
            }
        } else if (src == binding.btnPtnLogin) {//图案登陆
            String account = binding.accInput.getText().toString();
            // Same empty-name check as the fingerprint path, but gated by the PTN_LOGIN_ENABLED
            // flag instead.
            if (account.length() == 0) {
                showToast("用户名不能为空");
                ToolbarHelper.focus(binding.accInput);
                return;
            }
            Account acc = new Account(account);
            boolean enabled = new AccountSettings(acc).prefs.getBoolean("PTN_LOGIN_ENABLED");
            if (!enabled) {
                showError(String.format("用户[%s]尚未开启图案登录。请密码登陆后在【%s】中开启图案登录"
                        , account, getString(R.string.path_ptn)));
                return;
            }
            // PtnLoginActivity gets the account name as its input, and its result goes to
            // PtnLoginCallback together with the Account.
            activityResult
                    .launch(account, new PtnLoginActivity.ActiviyResult())
                    .subscribe(new PtnLoginCallback(this, acc)
                            , ActivityHelper.ON_ERROR
                            , ActivityHelper.EMPTY_ACTION);
        } else if (src == binding.tvRegister) {//注册
            ActivityNavigator.start(this, RegisterActivity.class);
        } else if (src == binding.tvFeedback) {//意见反馈
            ActivityNavigator.start(this, FeedbackActivity.class);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both objects are created before any listener is set, because onClick reads them.
        activityResult = RxActivityResult.create(this);
        presenter = new LoginPresenter(this);
        //空区域获焦点
        binding.emptyArea.setOnClickListener(new PlaceholderClickListener());

        // This activity is the single listener for all five views, and onClick tells them apart by
        // identity.
        ActivityNavigator.setClickListener(this, binding.btnFpLogin, binding.btnPtnLogin, binding.btnLogin, binding.tvFeedback, binding.tvRegister);
        ToolbarHelper.underline(binding.tvRegister);
        ToolbarHelper.underline(binding.tvFeedback);
        //load animation
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.reg_anim_login);
        // Keeps the logo in the animation's final state after it ends.
        animation.setFillAfter(true);
        binding.logo.startAnimation(animation);
        //自动填充用户名
        fillAccount();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must replace the old one first; otherwise fillAccount would read the
        // previous "acc" extra.
        setIntent(intent);
        fillAccount();
    }

    @Override
    public final void onPause() {
        super.onPause();
        //清除密码
        binding.passInput.setText(null);
    }

    /**
     * Writes into tvError and replaces any earlier message, unlike the toasts used for empty
     * fields.
     */
    public final void showError(String error) {
        binding.tvError.setText(error);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
