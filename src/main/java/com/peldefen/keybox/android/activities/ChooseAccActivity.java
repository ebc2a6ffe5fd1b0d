/*
 * Login screen, marked @OutOfSession, that checks a username and password against local account
 * data and hands both back to the caller. The name field is prefilled with the autofill account,
 * or else the current account, and autocompletes from the account history. On OK the name must
 * appear in that history. The password is then HMACed with the device key and checked by
 * AuthClient, and only a match sets RESULT_OK with both strings in the result intent.
 * ActiviyResult is the contract that launches this screen and turns that intent into a {user,
 * pass} array, or null. The new-user button opens registration, or a VipUserCntDlg when the VIP
 * manager reports the install is not fresh.
 */
package com.peldefen.keybox.android.activities;

import me.jzn.core.beans.Pwd;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.util.AppUtils;


import com.alibaba.fastjson2.ThrowHelper;
import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActChooseAccBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;
import com.peldefen.keybox.vip.VipUserCntDlg;

import java.util.ArrayList;

import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import me.jzn.core.beans.Acc;


import app.auth.AuthClient;

import me.jzn.core.utils.StrUtil;

import app.auth.KeyManagerBase;

import app.keybox.util.DeviceKeyProvider;

import app.vip.VipPurchaseManager;

import app.keybox.callbacks.EventDispatcher;

import me.jzn.framework.utils.RxUtil;
import io.reactivex.internal.functions.Functions;

@OutOfSession
public class ChooseAccActivity extends CommToolbarActivity<ActChooseAccBinding> implements View.OnClickListener {
    public static final Logger LOGGER = LoggerFactory.getLogger(ChooseAccActivity.class);
    public RxActivityResult activityResult;

    /**
     * Gives static callers this activity's binding, typed only as the generic ViewBinding.
     */
    public static ViewBinding getBinding(ChooseAccActivity activity) {
        return activity.mBind;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityResult = new RxActivityResult(this);
        mBind.ok.setOnClickListener(this);
        mBind.newUser.setOnClickListener(this);
        initAccountAdapter();

        {
            // The autofill account takes precedence and the current account is the fallback; when
            // both are null the field stays empty.
            Acc accountInfo = AppHelpers.getAutofillAccount();
            if (accountInfo == null) {
                accountInfo = AppHelpers.getCurrentAccount();
            }
            if (accountInfo != null) {
                mBind.username.setText(accountInfo.value);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view == mBind.ok) {
            String name = StrUtil.trim(mBind.username.getText());
            String pass = mBind.password.getText().toString();
            // Only a null result from StrUtil.trim is treated here as a missing username.
            if (name == null) {
                showAlert("请输入用户名", false);
                AppGlobals.shake(mBind.username);
                return;
            }
            // Linear search by exact name. The first history entry whose value equals the trimmed
            // name is used, and no match falls through to the username error after the loop.
            ArrayList<Acc> list = AppHelpers.getAccountHistory();
            for(Acc user : list) {
                if(user.value.equals(name)) {
                    // An empty password is rejected only once the name is found, so an unknown
                    // name reports the username error even when the password is also empty.
                    if(pass.length() == 0) {
                        showAlert("请输入密码", false);
                        AppGlobals.shake(mBind.password);
                        return;
                    }
                    Acc acc = new Acc(name);
                    byte[] deviceKey = DeviceKeyProvider.getDeviceKey();
                    // HMAC input is Pwd.PwdType.TXT, a colon, then the password, keyed by the device
                    // key. For example, password abc gives the bytes of Pwd.PwdType.TXT followed by
                    // ":abc".
                    byte[] passbuf = (Pwd.PwdType.TXT + ":"+pass).getBytes(StrUtil.CS_UTF8);
                    byte[] hmacbuf = app.util2.AppUtils.hmac(passbuf, deviceKey);
                    AuthClient auth = new AuthClient(acc);
                    String prefName = KeyManagerBase.buildKeyboxPrefsName(acc, false);
                    var pref = AppUtils.appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                    if(prefName.length() == 0) {
                        ThrowHelper.throwIllegalArgument("pref.name不能为空");
                        return;
                    }
                    // The credentials are returned only when auth.checkPassword accepts this HMAC.
                    if (!auth.checkPassword(hmacbuf)) {
                        showAlert("用户名或密码错误!", false);
                        return;
                    }
                    Intent ret = new Intent();
                    ret.putExtra("EXTRA_USERNAME", name);
                    // The plain password, not its HMAC, is what goes back to the caller.
                    ret.putExtra("EXTRA_PASSWORD", pass);
                    setResult(RESULT_OK, ret);
                    finish();
                    return;
                }
            }
            showAlert("用户名错误!", false);
            AppGlobals.shake(mBind.username);
        }
        else if(view == mBind.newUser) {
            // The cast requires the global VIP manager to be a VipPurchaseManager; any other type
            // throws ClassCastException here.
            var vipMgr = (VipPurchaseManager) AppGlobals.g.getVipManager();
            if(!vipMgr.isFreshInstall()) {
                new VipUserCntDlg().showSafely(this);
            } else {
                // The registration result is delivered to an EventDispatcher built with code 5;
                // errors use the default consumer and completion does nothing.
                var f = activityResult.launch(null, new RegisterActivity.ActiviyResult());
                f.subscribe(new EventDispatcher(5, this)
                        , RxUtil.DEF_ERROR_CONSUMER, Functions.EMPTY_ACTION);
            }
        }
    }

    /**
     * Autocomplete suggestions come from the names in AppHelpers.getAccountHistory(). No adapter is set when that list is
     * empty.
     */
    public final void initAccountAdapter() {
        ArrayList<Acc> histList = AppHelpers.getAccountHistory();
        if(histList.size() > 0) {
            // Presized to the history length; names keep history order, duplicates included.
            ArrayList<String> usernameList = new ArrayList<>(histList.size());
            for(Acc info : histList) {
                usernameList.add(info.value);
            }
            var adapter = new ArrayAdapter<String>(this,
                    R.layout.autocomplete_dropdown_item, usernameList);
            mBind.username.setAdapter(adapter);
        }
    }

    /**
     * Contract with no input. createIntent only targets ChooseAccActivity, and parseResult yields
     * {username, password} or null.
     */
    public static class ActiviyResult extends ActivityResultContract<Void, String[]> {
        @Override
        public Intent createIntent(Context context, Void input) {
            return new Intent(context, ChooseAccActivity.class);
        }

        @Override
        public String[] parseResult(int resultCode, @Nullable Intent intent) {
            String[] ss = null;
            // The result is null unless it is RESULT_OK with an intent carrying both extras. For
            // example, a cancelled login, or a result missing EXTRA_PASSWORD, both give null.
            if((intent != null) && (resultCode == RESULT_OK)) {
                String user = intent.getStringExtra("EXTRA_USERNAME");
                String pass = intent.getStringExtra("EXTRA_PASSWORD");
                if(user != null && pass != null)
                    ss = new String[]{user, pass};
            }
            return ss;
        }
    }
}
