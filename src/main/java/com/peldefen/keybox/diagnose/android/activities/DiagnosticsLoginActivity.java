/*
 * Runs a diagnostics screen for one account: the user types an account name and, for some actions,
 * the master password, and each of four buttons runs one check or repair and writes the outcome to
 * the log view. Diagnostics passes the inputs to a KeyboxTaskCallable through RxUtil and sends the
 * result to an EventDispatcher. The other three act directly on the account's public and private
 * preference files and its database: one sets the FP_LOGIN flag, and two restore the stored
 * KEY_HASH from either the saved token or the typed password, the password path also rewriting
 * tokens and backup settings.
 */
package com.peldefen.keybox.diagnose.android.activities;

import androidx.viewbinding.ViewBinding;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;

import me.jzn.alib.ALib;

import me.jzn.framework.utils.RxUtil;

import app.auth.KeyManagerBase;
import app.auth.MultiRoleHolder;

import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.StrUtil;

import app.keybox.util.BackupUtils;

import app.keybox.db.DbManager;

import app.keybox.callbacks.EventDispatcher;

import com.peldefen.keybox.diagnose.databinding.ActDiagnosticsLoginBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import app.auth.AuthClient;
import com.peldefen.keybox.lib.prefs.PublicPref;


import app.crypto.key.KeyboxTaskCallable;

import app.util2.AppUtils;
import app.util2.PackageUtils;

public class DiagnosticsLoginActivity extends CommToolbarActivity<ActDiagnosticsLoginBinding> implements View.OnClickListener {

    /**
     * Static accessor that lets code outside this class reach the view binding.
     */
    public static ViewBinding getBinding(DiagnosticsLoginActivity activity) {
        return activity.mBind;
    }
    @Override
    public void onClick(View v) {
        // The handler is chosen by comparing the clicked view with each bound button, and each
        // branch ends the click.
        if(v == mBind.btnDiagnostics){
            mBind.txtLog.setText("VER:" + PackageUtils.getVersionCode() + "\n");
            com.bumptech.glide.AppGlobals.hideSoftKeyboard(this);

            @Nullable String username = StrUtil.trim(mBind.acc.getText());
            // The code treats a null trimmed name as no account and an empty password as no Pwd,
            // so the task may receive nulls instead of blank values.
            @Nullable Acc acc = username == null ? null : new Acc(username);
            String password = mBind.pass.getText().toString();
            @Nullable Pwd pass = password != null && password.length() != 0 ? new Pwd(password) : null;
            // Errors go to RxUtil's default consumer, not to the log view.
            RxUtil.createSingleInMain(this,
                    new KeyboxTaskCallable(5, acc, pass)
            ).subscribe(new EventDispatcher(29, this), RxUtil.DEF_ERROR_CONSUMER);
            return;
        }

        if(v == mBind.btnEnableFpLogin){
            mBind.txtLog.setText(null);

            @Nullable String username = StrUtil.trim(mBind.acc.getText().toString());
            if(username == null){
                mBind.txtLog.setText("请填写用户名");
                return;
            }

            Acc acc = new Acc(username);
            // The public prefs name comes from the account; both its file and the private prefs
            // file named by AuthClient must exist, or the branch stops with a message.
            String pref_name = KeyManagerBase.buildKeyboxPrefsName(acc, false);
            final SharedPreferences pref = ALib.app().
                    getSharedPreferences(pref_name, Context.MODE_PRIVATE);

            if(pref_name.length() == 0){
                com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("pref.name不能为空");
                return;
            }

            boolean pub_pref_exist = AppUtils.getPrefsFile(pref_name).exists();

            AuthClient loginUtil = new AuthClient(acc);
            boolean priv_pref_exist = AppUtils.getPrefsFile(loginUtil.prefs.name).exists();
            if(!pub_pref_exist || !priv_pref_exist){
                mBind.txtLog.setText("该用户下没有pubpref/privpref");
                return;
            }

            // The flag is set only when a token is stored and the flag is still off; otherwise the
            // log reports that nothing is needed.
            @Nullable byte[] token = loginUtil.getToken();
            boolean fpToken = token != null;
            boolean fpFlag = pref.getBoolean("FP_LOGIN", false);
            if(!fpToken || fpFlag){
                mBind.txtLog.setText("无需打开指纹登录");
                return;
            }

            // apply writes in the background, so the file may not be on disk yet when the success
            // message shows.
            pref.edit().putBoolean("FP_LOGIN", true).apply();
            // the flag now lives in the public prefs only
            if(loginUtil.prefs.preferences.getBoolean("FP_LOGIN", false)) {
                loginUtil.prefs.remove("FP_LOGIN");
            }

            mBind.txtLog.setText("打开指纹登录成功!");
            return;
        }

        if(v == mBind.rebuildDataByToken){
            @Nullable String username = StrUtil.trim(mBind.acc.getText().toString());
            if(username == null){
                mBind.txtLog.setText("请填写用户名");
                return;
            }

            Acc acc = new Acc(username);
            AuthClient loginUtil = new AuthClient(acc);
            boolean priv_pref_exist = AppUtils.getPrefsFile(loginUtil.prefs.name).exists();
            if(!priv_pref_exist){
                mBind.txtLog.setText("该用户下没有privpref");
                return;
            }

            @Nullable byte[] token = loginUtil.getToken();
            if(token == null){
                mBind.txtLog.setText("NO TOKEN:" + username);
                return;
            }

            // The stored token is decrypted back to key bytes; if checkPassword rejects them,
            // KEY_HASH is rewritten from their digest.
            byte[] mainKeyBytes = BackupUtils.decryptPayload(token);
            if(!loginUtil.checkPassword(mainKeyBytes)){
                loginUtil.prefs.putBytes("KEY_HASH", AppUtils.digest(4, mainKeyBytes));
            }

            mBind.txtLog.setText("根据token重建成功!");
            return;
        }

        if(v == mBind.rebuildDataByPass){
            @Nullable String username = StrUtil.trim(mBind.acc.getText());
            if(username == null){
                mBind.txtLog.setText("请填写用户名");
                return;
            }

            // Unlike the diagnostics path, a blank password stops here.
            @Nullable String master_pass = StrUtil.trim(mBind.pass.getText());
            if(master_pass == null){
                mBind.txtLog.setText("请填写密码!");
                return;
            }

            Acc acc = new Acc(username);
            AuthClient loginUtil = new AuthClient(acc);
            boolean priv_pref_exist = AppUtils.getPrefsFile(loginUtil.prefs.name).exists();
            if(!priv_pref_exist){
                mBind.txtLog.setText("该用户下没有privpref");
                return;
            }

            boolean db_exists = DbManager.userExists(username);
            if(!db_exists){
                mBind.txtLog.setText("用户DB不存在:" + username + "❌");
                return;
            }

            Pwd pass = new Pwd(master_pass);
            // The key derived from the typed password is tried against the user's database, and
            // DbManager is closed right after isValid so the check keeps no connection open.
            byte[] key = BackupUtils.encryptItemBytes(pass);

            DbManager db_mgr = new DbManager(username, key);
            boolean valid = db_mgr.isValid();
            CommUtil.close(db_mgr);
            if(!valid){
                mBind.txtLog.setText("密码错误！");
                return;
            }

            // KEY_HASH is rewritten only after the database has accepted the key, so a wrong
            // password cannot replace the stored hash.
            if(!loginUtil.checkPassword(key)){
                loginUtil.prefs.putBytes("KEY_HASH", AppUtils.digest(4, key));
            }

            final MultiRoleHolder login_client = new MultiRoleHolder(acc);
            // Login prefs are cleared first; each later step writes a fresh value from the key
            // only if its condition holds after this clearing.
            login_client.clearLoginPrefs();

            if(((PublicPref) login_client.secondary).isFpLoginEnabled()){
                byte[] enc_token = BackupUtils.encryptPadded(key);
                login_client.saveFingerprintToken(enc_token);
            }

            if(((AuthClient) login_client.primary).getAutofillToken() != null){
                AuthClient autofill_client = (AuthClient) login_client.primary;
                byte[] autofill_token = BackupUtils.encryptPadded(key);
                autofill_client.prefs.putBytes("AUTOFILL_TOKEN", autofill_token);
            }

            // Backup to the SD card is turned on again only on Android 10 (Q) or later, and only
            // when the public prefs have it enabled.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ((PublicPref) login_client.secondary).isAutoBackupSdcardEnabled()) {
                login_client.enableAutoBackup(pass);
            }

            mBind.txtLog.setText("根据密码重建成功!");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("诊断登录");

        // Makes the log scroll and sends all four buttons to onClick.
        com.bumptech.glide.AppGlobals.enableScrolling(mBind.txtLog);
        com.bumptech.glide.AppHelpers.setClickListener(this, mBind.btnDiagnostics);
        com.bumptech.glide.AppHelpers.setClickListener(this, mBind.btnEnableFpLogin);
        com.bumptech.glide.AppHelpers.setClickListener(this, mBind.rebuildDataByToken);
        com.bumptech.glide.AppHelpers.setClickListener(this, mBind.rebuildDataByPass);

        // The three repair buttons are hidden when the screen opens, leaving only diagnostics
        // visible.
        mBind.btnEnableFpLogin.setVisibility(View.GONE);
        mBind.rebuildDataByToken.setVisibility(View.GONE);
        mBind.rebuildDataByPass.setVisibility(View.GONE);

        String keyboxUserDir = "keybox_mk__default";
        boolean keyboxUserDirExists = AppUtils.getPrefsFile(keyboxUserDir).exists();
        if(!keyboxUserDirExists){
            return;
        }

        String keybox_mk_default = "keybox_mk_default";
        boolean keybox_mk_default_ok = AppUtils.getPrefsFile(keybox_mk_default).exists();
    }
}
