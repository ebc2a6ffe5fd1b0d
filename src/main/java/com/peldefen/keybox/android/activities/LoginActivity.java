/*
 * Runs the login screen: it reads a user name and checks it against a typed password, a
 * fingerprint or a drawn pattern, and its other buttons lead to password reset, registration,
 * import, a password-hint dialog and a debug-only data wipe. onCreate builds the RxActivityResult
 * helper and the LoginUninstallTips presenter before wiring any listener, and onClick relies on
 * both being set. Each branch that works on a name builds that account's preferences name with
 * KeyManagerBase.buildKeyboxPrefsName and reads a flag or value from it before acting. Child
 * screens are launched through activityResult, and their results go to listener objects. The name
 * field is refilled from the "acc" intent extra in onCreate, onStart and onNewIntent, and onPause
 * clears the typed password.
 */
package com.peldefen.keybox.android.activities;

import prefs.PreferenceStore;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.viewbinding.ViewBinding;

import app.auth.AuthClient;

import app.auth.KeyManagerBase;
import app.auth.MultiRoleHolder;
import app.auth2.BiometricError;
import app.auth2.Biometrics;
import app.data.entity.AppFacade;
import app.imagecodec.MultiTask;
import app.login.FingerprintLoginHandler;
import app.login.LoginErrorHandler;
import app.login.LoginUninstallTips;
import app.startup.LoginResultListener;
import app.ui.actions.UiActionRunnable;
import app.util.AppUtils;
import util.CommonUtils;
import app.util2.LoggerHolder;
import app.util2.PackageUtils;
import app.util2.RawResourceUtils;
import app.vip.VipPurchaseManager;

import app.auth.BiometricAuthRequest;


import counter.ClickCounter;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.comm.PrivacyActivity;
import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothTransferChooseCSActivity;
import com.peldefen.keybox.compat.ImportActivity;
import com.peldefen.keybox.compat10.ImportNewActivity;
import com.peldefen.keybox.databinding.RegActLoginBinding;
import com.peldefen.keybox.lib.base.CommActivity;
import com.peldefen.keybox.lib.base.OutOfSession;
import com.peldefen.keybox.lib.compat.inexport.ImportActivityComm;
import com.peldefen.keybox.subact.PtnLoginActivity;
import com.peldefen.keybox.subact.ResetPwdActivity;
import com.peldefen.keybox.vip.VipUserCntDlg;

import io.reactivex.Single;
import app.keybox.util.DeviceKeyProvider;
import me.jzn.core.utils.HashUtil;

import imports.ImportResultHandler;

import java.util.ArrayList;

import listeners.SafeClickListener;

import me.jzn.framework.baseui.dlgs.Confirm1Dlgfrg;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;
import me.jzn.frwext.rx.RxActivityResult;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import com.peldefen.keybox.lib.prefs.PublicPref;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.reactivex.internal.functions.Functions;

import me.jzn.framework.utils.RxUtil;

import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;

/**
 * 登陆窗口
 */
@OutOfSession
public class LoginActivity extends CommActivity<RegActLoginBinding> implements View.OnClickListener {
    public static final Logger LOG = LoggerFactory.getLogger(LoginActivity.class);
    /**
     * Created and linked back to this activity in onCreate; the login branches read its activity
     * field, so they need onCreate to have run.
     */
    public LoginUninstallTips presenter;
    /**
     * Created in onCreate; it launches the reset, pattern, register and import screens and hands
     * each result to a subscriber.
     */
    public RxActivityResult activityResult;

    /**
     * 按上次的登陆方式自动触发指纹或图案登陆
     */
    public static void autoLoginByLastType(LoginActivity activity, MultiRoleHolder holder) {
        // A missing LAST_LOGIN_TYPE means no auto login. Enum valueOf throws
        // IllegalArgumentException for a stored name that matches no PwdType constant.
        PublicPref pubPref = (PublicPref) holder.secondary;
        String lastTypeName = pubPref.getPref().get("LAST_LOGIN_TYPE");
        Pwd.PwdType lastType;
        if (lastTypeName == null) {
            lastType = null;
        } else {
            lastType = Pwd.PwdType.valueOf(lastTypeName);
        }
        // lastType holds a single value, so at most one branch runs. callOnClick goes through
        // onClick, so the empty-name checks and enabled flags there still apply. For example, a
        // stored "PTN" with pattern login disabled triggers nothing.
        if (Pwd.PwdType.FP.equals(lastType) && pubPref.isFpLoginEnabled()) {
            activity.mBind.btnFpLogin.callOnClick();
            return;
        }
        if (Pwd.PwdType.PTN.equals(lastType) && pubPref.isPtnLoginEnabled()) {
            activity.mBind.btnPtnLogin.callOnClick();
        }
    }

    /**
     * Returns the activity's binding typed only as ViewBinding, so callers outside the class can
     * reach mBind.
     */
    public static ViewBinding getBinding(LoginActivity activity) {
        return activity.mBind;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the binding's fields, and a view that matches no
        // branch does nothing.
        if(v==mBind.btnResetPwd){//重置密码
            String userName = StrUtil.trim(mBind.tvName.getText());
            String showOkDlg = getOkDlg(userName);

            // getOkDlg gives null unless the account has RESET_PASS_ENABLED set, so a user without
            // it sees no response at all.
            if(showOkDlg!=null){
                // The trimmed name is the input to ResetPwdActivity, and its result goes to
                // LoginResultListener.
                activityResult.launch(showOkDlg, new ResetPwdActivity.ActiviyResult())
                        .subscribe(new LoginResultListener(this,0), RxUtil.DEF_ERROR_CONSUMER, Functions.EMPTY_ACTION);
            }
        }else if(v==mBind.btnLogin){//登陆
            com.bumptech.glide.AppGlobals.hideSoftKeyboard(this);
            // checkUserFields has already shown an alert and shaken the empty field when it
            // returns false.
            if(!checkUserFields()) return;

            //登陆
            String userName =mBind.tvName.getText().toString();
            String pwdTxt=mBind.etPassword.getText().toString();
            LoginUninstallTips loginPresenter = presenter;
            Acc account = new Acc(Acc.AccType.name, userName);
            Pwd credential = new Pwd(Pwd.PwdType.TXT, pwdTxt);
            LoginActivity activity = loginPresenter.activity;
            // The raw password is not passed on. The TXT Pwd string is UTF-8 encoded and
            // HMAC-SHA256 hashed, keyed with DeviceKeyProvider.getDeviceKey(), and that digest
            // goes into the task with the account.
            Single task = RxUtil.createSingleInMain(activity, new MultiTask(loginPresenter, account, HashUtil.hmac(HashUtil.HashType.SHA256,
                    credential.asString().getBytes(StrUtil.CS_UTF8), DeviceKeyProvider.getDeviceKey()), 19));
            // A loading dialog wraps the task. ignoreElement drops the success value, so only
            // completion reaches FingerprintLoginHandler and only an error reaches
            // LoginErrorHandler.
            task.compose(RxUtil.withLoading(activity, "登陆中...")).ignoreElement()
                    .subscribe(new FingerprintLoginHandler(loginPresenter, account, 1), new LoginErrorHandler(loginPresenter));
        }else if(v==mBind.btnFpLogin){ //指纹登陆
            String username = mBind.tvName.getText().toString();//应该登陆的用户
            // An empty name stops here with an alert and a shake, as in the pattern and hint
            // branches.
            if(username.length()==0){
                showAlert("用户名不能为空",false);
                com.bumptech.glide.AppGlobals.shake(mBind.tvName);
                return;
            }
            Acc acci = new Acc(username);
            new AuthClient(acci);
            PreferenceStore prefsMy = new PreferenceStore(KeyManagerBase.buildKeyboxPrefsName(acci,false));
            // FP_LOGIN defaults to false, so an unknown user and a user with fingerprint login
            // turned off get the same tip.
            boolean enable = prefsMy.preferences.getBoolean("FP_LOGIN",false);
            if(!enable){
                showTip("用户["+username+"]不存在或者尚未开启指纹登录。"
                        +"请密码登陆后在【"+getString(R.string.path_fp)+"】中开启指纹登录");
            }else{
                LoginUninstallTips loginPresenter = presenter;
                Acc fpAccount = new Acc(username);
                LoginActivity activity = loginPresenter.activity;
                // The device's biometric status is checked before any prompt is shown.
                BiometricError status = Biometrics.getBiometricStatus(activity);
                int code = status.getCode();
                if(code==11){//未录入任何指纹
                    String msg = "您尚未注册任何指纹，请在["
                            + activity.getString(R.string.path_sys_fp) + "]中设置指纹.";
                    LoginErrorHandler onConfirm = new LoginErrorHandler(loginPresenter);
                    Confirm2Dlgfrg dlgfrg = new Confirm2Dlgfrg();
                    dlgfrg.callback = onConfirm;
                    dlgfrg.cancelCallback = null;
                    dlgfrg.setCancelable(true);
                    dlgfrg.title = null;
                    dlgfrg.message = msg;
                    dlgfrg.iconRes = 0;
                    dlgfrg.okText = null;
                    dlgfrg.cancelText = null;
                    dlgfrg.showSafely(activity);
                    return;
                }
                // Any other nonzero status shows its message in fpMsg and disables the fingerprint
                // button, and nothing in this class enables it again.
                if(code!=0){
                    activity.showTip(status.getMessage());
                    activity.mBind.btnFpLogin.setEnabled(false);
                    return;
                }
                BiometricAuthRequest request = Biometrics.showPrompt(activity,
                        "请触摸指纹传感器!(在手机后背或者侧面开机键处)");
                FingerprintLoginHandler onAuth = new FingerprintLoginHandler(loginPresenter, fpAccount, 0);
                // Each success from the prompt goes through the mode-0 handler, which returns a
                // Single whose element is dropped. Completion reaches the handler built with 3,
                // and any error, including one from the prompt, reaches the one built with 4.
                request.flatMapCompletable(ok -> ((Single) onAuth.apply(ok)).ignoreElement()).subscribe(new FingerprintLoginHandler(loginPresenter, fpAccount, 3),
                        new FingerprintLoginHandler(loginPresenter, fpAccount, 4));
            }
        }else if(v==mBind.btnPtnLogin){ //图案登陆
            String username = mBind.tvName.getText().toString();
            if(username.length()==0){
                showAlert("用户名不能为空",false);
                com.bumptech.glide.AppGlobals.shake(mBind.tvName);
                return;
            }
            Acc accountPtn = new Acc(username);
            new AuthClient(accountPtn);
            PreferenceStore prefsMy = new PreferenceStore(KeyManagerBase.buildKeyboxPrefsName(accountPtn,false));
            // PTN_LOGIN_ENABLED defaults to false, so an unknown user gets the "not enabled" tip.
            boolean enable = prefsMy.preferences.getBoolean("PTN_LOGIN_ENABLED",false);
            if(!enable){
                showTip("用户["+username+"]尚未开启图案登录。"
                        +"请密码登陆后在【"+getString(R.string.path_ptn)+"】中开启图案登录");
            }else{
                // The name is passed to PtnLoginActivity, and its result goes to a MultiTask built
                // with the pattern account.
                activityResult.launch(username,new PtnLoginActivity.ActiviyResult())
                        .subscribe(new MultiTask(this,accountPtn,27,false),RxUtil.DEF_ERROR_CONSUMER,Functions.EMPTY_ACTION);
            }
        }else if(v==mBind.btnRegister){ //注册
            final VipPurchaseManager vipmanager = (VipPurchaseManager) com.bumptech.glide.AppGlobals.g.getVipManager();
            // Registration opens only when isFreshInstall is true; otherwise VipUserCntDlg is
            // shown instead.
            if(vipmanager.isFreshInstall()){
                activityResult.launch(null,new RegisterActivity.ActiviyResult())
                        .subscribe(new LoginResultListener(this,1),RxUtil.DEF_ERROR_CONSUMER,Functions.EMPTY_ACTION);
            }else {
                new VipUserCntDlg().showSafely(this);
            }
        }else if(v==mBind.btnImport){ //导入
            // The import screen is ImportNewActivity when scoped storage is in use and
            // ImportActivity otherwise. ImportResultHandler receives the result.
            Class impl= com.bumptech.glide.AppGlobals.usesScopedStorage()? ImportNewActivity.class: ImportActivity.class;
            ImportActivityComm.ActivityResult result = new ImportActivityComm.ActivityResult(impl);
            activityResult.launch(null,result)
                    .subscribe(new ImportResultHandler(6,this),RxUtil.DEF_ERROR_CONSUMER,Functions.EMPTY_ACTION);
        }else if(v==mBind.btnForgotPass){//密码提示
            String accountName = mBind.tvName.getText().toString();
            if(accountName.length()==0){
                showAlert("用户名不能为空",false);
                com.bumptech.glide.AppGlobals.shake(mBind.tvName);
                return;
            }
            Acc acc = new Acc(accountName);
            KeyManagerBase accManager = new AuthClient(acc);

            String prefName = KeyManagerBase.buildKeyboxPrefsName(acc,false);
            AppUtils.appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            if(prefName.length()==0){
                ThrowHelper.throwIllegalArgument("pref.name不能为空");
                return;
            }
            // The hint is read from the state of the AuthClient built for this name. A null hint
            // selects the "no hint set" text.
            PreferenceStore prefs = (PreferenceStore) accManager.state;
            String passpiont = prefs.getString("PASS_TIPS");
            String text;
            if(passpiont==null){
                text = "<p>用户[ "+ accountName +" ]没有设置密码提示语.</p>";
            }else{
                text = "<p>用户[ "+ accountName +" ]设置的密码提示语是:</p><strong><font color='blue'>"
                        +passpiont +"</font></strong>";
            }

            String content = text
                    +"<p>如果仍然无法想起密码，请尝试指纹或图案密码登录。</p>"
                    +"<p>注：本应用无法找回密码。</p>"
                    ;
            // Legacy mode separates block elements such as the <p> paragraphs with blank lines.
            Spanned toHtml = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY);
            Confirm1Dlgfrg confirmdlg = new Confirm1Dlgfrg();
            confirmdlg.callback =null;
            confirmdlg.setCancelable(true);
            confirmdlg.title ="密码提示:";
            confirmdlg.message =toHtml;
            confirmdlg.iconRes =0;
            confirmdlg.showSafely(this);
        }else if(v==mBind.debugClearData){
            // Only in debug mode does this wipe all of the app's user data. In release builds
            // ThrowHelper is asked to raise an illegal-state error.
            if(CommonUtils.debugMode){
                Logger logger = LoggerHolder.logger;
                ContextCompat.getSystemService(AppUtils.appContext, ActivityManager.class).clearApplicationUserData();
            }else{
                ThrowHelper.throwIllegalState("RELEASE下，不能执行清空数据");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first, so the reset, pattern, register and import branches of onClick have a
        // launcher when a button is clicked.
        activityResult = new RxActivityResult(this);
        AppFacade loginHelper = new AppFacade(27);

        // The presenter gets this activity and the AppFacade; the login branches later read both
        // through presenter.activity.
        presenter =new LoginUninstallTips();
        presenter.activity =this;
        presenter.loginHelper =loginHelper;

        View versionView = mBind.appVersion;
        ClickCounter versionClick = new ClickCounter();
        // The version label's clicks go to a ClickCounter through SafeClickListener rather than to
        // onClick.
        versionView.setOnClickListener(new SafeClickListener(versionClick, versionView));
        //显示版本号
        StringBuilder sb = new StringBuilder();
        sb.append("V").append(PackageUtils.getPackageInfo().versionName);
        mBind.appVersion.setText(sb.toString());

        //重置密码
        View resetView = mBind.btnResetPwd;
        // The reset button goes to onClick through SafeClickListener, while the other buttons are
        // wired with AppHelpers.setClickListener.
        resetView.setOnClickListener(new SafeClickListener(this, resetView));


        mBind.userAgreementAndPrivacy.setOnlyPrivacy(true);
        mBind.userAgreementAndPrivacy.setPrivacyHref(PrivacyActivity.class.getCanonicalName());

        //登陆
        com.bumptech.glide.AppHelpers.setClickListener(this,mBind.btnLogin);
        //注册
        com.bumptech.glide.AppHelpers.setClickListener(this,mBind.btnRegister);
        //导入
        com.bumptech.glide.AppHelpers.setClickListener(this,mBind.btnImport);
        //指纹登陆 图案登陆
        com.bumptech.glide.AppHelpers.setClickListener(this,mBind.btnFpLogin,mBind.btnPtnLogin);
        //蓝牙传输
        mBind.btnBtTransfer.setHref(BluetoothTransferChooseCSActivity.class);
        //找回密码
        TextView[] txtViews = new TextView[]{mBind.btnForgotPass};
        // Each listed text view is underlined through its paint flags and sends its clicks to
        // onClick.
        for(TextView view: txtViews ){
            TextPaint paint = view.getPaint();
            paint.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);//下划线
            view.setOnClickListener(this);
        }

        //开始动画
        Animation animation = AnimationUtils.loadAnimation(this,R. anim.reg_anim_login);
        // Fill-after keeps the picture in the animation's end state once it finishes.
        animation.setFillAfter(true);
        mBind.loginPicture.startAnimation(animation);


        {
            //携带过来的有 账户名
            Intent intent = getIntent();
            // A missing extra gives null, and fillAccountFields then falls back to the current or
            // most recent account. onStart repeats this fill right after onCreate.
            String acc = intent.getStringExtra("acc");
            Acc fromExtra = acc==null? null: Acc.fromString(acc);
            fillAccountFields(fromExtra);
        }

        // cb is handed on to whichever branch below runs: the alert's MultiTask or
        // showUninstallTips.
        UiActionRunnable cb = new UiActionRunnable(12,this);
        if(app.db.convert.AppUtils.isHarmonyOs(this) && !app.db.convert.AppUtils.isHarmonyOs(this)
                && !com.bumptech.glide.AppHelpers.getDefaultPrefs().getBoolean("SHOW_HUAWEI_NEXT_TIPS")){
            String msg = "如果您是鸿蒙Os用户要升级鸿蒙Next，那么一定要记得通过本软件[我的->导出]备份！\n"
                    + "否则升级后会导致数据永久丢失!";
            showAlert(msg,true, new MultiTask(18,this,cb));
        }else{
            LoginUninstallTips.showUninstallTips(this,cb);
        }
    }



    /**
     * Picks the name in this order: the given account, then the current account, then the first
     * history entry. For example, with no extra, no current account and history [bob, amy], the
     * field shows "bob". If none gives a name, the field keeps its text.
     */
    public final void fillAccountFields(Acc fromExtra) {
        String acc =null;
        if(fromExtra!=null){
            acc =fromExtra.value;
        }else{
            Acc cur = com.bumptech.glide.AppHelpers.getCurrentAccount();
            if(cur!=null){//上次的登陆账户名
                acc =cur.value;
            }else{//找历史账户中最近的一个
                ArrayList<Acc> history = com.bumptech.glide.AppHelpers.getAccountHistory();
                if(history.size()>0){
                    acc =history.get(0).value;
                }
            }
        }
        if(acc !=null){
            mBind.tvName.setText(acc);
        }

        //用户名候选框
        ArrayList<Acc> history = com.bumptech.glide.AppHelpers.getAccountHistory();
        // The dropdown lists every history name in history order. With empty history no adapter is
        // set here, so any earlier adapter stays.
        if(history.size()>0){
            ArrayList<String> sdf =new ArrayList<>(history.size());	for(Acc abc:history)sdf.add(abc.value);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.autocomplete_dropdown_item, sdf);
            mBind.tvName.setAdapter(adapter);
        }
    }


    /**
     * The name is checked before the password, so when both are empty only the empty-account
     * message appears. Both messages are looked up through the application context.
     */
    private boolean checkUserFields() {
        if(CommUtil.isEmpty(mBind.tvName.getText())){
            Resources resources = RawResourceUtils.resources;
            showAlert(AppUtils.appContext.getString(R.string.error_empty_acc),false);
            com.bumptech.glide.AppGlobals.shake(mBind.tvName);
            return false;
        }
        if(CommUtil.isEmpty(mBind.etPassword.getText())){
            Resources resources = RawResourceUtils.resources;
            showAlert(AppUtils.appContext.getString(R.string.error_empty_pass),false);
            com.bumptech.glide.AppGlobals.shake(mBind.etPassword);
            return false;
        }
        return true;
    }


    /**
     * Replaces whatever text fpMsg showed before, and is used for both fingerprint and pattern
     * messages.
     */
    public final void showTip(String s) {
        mBind.fpMsg.setText(s);
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the password each time the screen leaves the foreground means a returning user
        // must type it again.
        mBind.etPassword.setText(null);//清空编辑框密码；
    }


    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the next onStart read this new "acc" extra; without it
        // onStart would refill from the old intent.
        setIntent(intent);
        //携带过来的有 账户名
        String accStr = intent.getStringExtra("acc");
        Acc acc = accStr==null? null: Acc.fromString(accStr);
        fillAccountFields(acc);
    }

    @Override
    public final void onStart() {
        super.onStart();
        //携带过来的有 账户名
        Intent intent = getIntent();
        String accStr = intent.getStringExtra("acc");
        Acc acc = accStr==null? null: Acc.fromString(accStr);
        // This runs on every return to the foreground, so a name typed earlier is overwritten
        // whenever the extra, current account or history gives one.
        fillAccountFields(acc);
    }

    /**
     * Returns the name when a reset is allowed and null otherwise. A null name, an empty
     * preferences name or a false or missing RESET_PASS_ENABLED all give null.
     */
    @Nullable
    private String getOkDlg(String username) {
        if(username==null){
            return null;
        }
        Acc account = new Acc(username);
        AuthClient accManager =new AuthClient(account);
        String prefsName = KeyManagerBase.buildKeyboxPrefsName(account,false);
        // Fetched before the emptiness check below, with the name that buildKeyboxPrefsName built.
        SharedPreferences prefs = AppUtils.appContext.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        if(prefsName.length()==0){
            ThrowHelper.throwIllegalArgument("pref.name不能为空");
            return null;
        }
        if(!prefs.getBoolean("RESET_PASS_ENABLED",false)){
            return null;
        }
        // Only in debug mode is a null token treated as an error while the reset flag is set;
        // release builds return the name without checking.
        if(CommonUtils.debugMode && accManager.getToken()==null){
            ThrowHelper.throwIllegalState("允许重置密码，但token为空");
            return null;
        }
        return  username;
    }
}
