/*
 * Implements the contract in two ways: it lazily builds one VipPurchaseManager from the preference
 * store given at construction, and it opens a signed leak-query page in the browser for the given
 * accounts.
 */
package com.peldefen.keybox.contracts;

import prefs.PreferenceStore;

import androidx.annotation.Keep;

import java.util.HashMap;

import me.jzn.framework.baseui.BaseActivity;

import app.db.convert.AppUtils;

import app.file.SignedUrl;

import app.vip.VipManager;
import app.vip.VipPurchaseManager;

import vip.VipHolder;

/**
 *
 *
 * 按约定的合同，实现对他方的功能调用
 *
 */
@Keep
public class NetContractImpl implements NetContract {

    private VipManager mVipManager;
    private PreferenceStore mVipPref;

    public NetContractImpl(PreferenceStore vippPref){
        mVipPref = vippPref; // 存入vip相关状态
    }

    @Override
    public VipManager getVipManager(){
        // Created on the first call only; it is also stored in VipHolder.vipManager so code
        // reading that static gets the same instance this getter returns.
        if(mVipManager==null) {
            mVipManager = new VipPurchaseManager(mVipPref);
            VipHolder.vipManager = mVipManager;
        }
        return mVipManager;
    }


    @Override
    public void gotoQueryPassLeak(BaseActivity activity, String[][] accountArray){
        String did = AppUtils.generateDeviceId();
        HashMap param = new HashMap<>();
        param.put("deviceid", did);
        // With a null or empty array only the device ID is sent; otherwise fastjson2 serialises
        // the array, e.g. {{"a","b"}} becomes [["a","b"]].
        if(accountArray!=null&&accountArray.length>0)
            param.put("accounts", com.alibaba.fastjson2.JSON.toJSONString(accountArray));

        AppUtils.openUriInBrowser(activity, SignedUrl.buildSignedUri(SignedUrl.leakQueryUrl, param), ("查询密码泄露"));
    }
}
