/*
 * Implements the VIP operations on a VipPref built from the given PrefStore. VIP status is whether
 * that preference yields a VipInfo, and the account-count check depends on that status.
 * gotoPayVipPage shows a caution dialog that holds a PayDialogCallback given this manager.
 * _gotoPayVipPage builds a payment URL through generatePayUri and opens it through
 * RxActivityResult. generatePayUri makes a fresh 32-byte key, sends it as "key" encrypted under
 * the shared CipherHolder cipher, and uses that key to encrypt the order fields sent as "params".
 * The query and buy pages are opened directly.
 */
package com.peldefen.keybox.vip;

import K3.Charsets;

import P1.ActivityCallback;
import P1.VipInfo;

import Q1.PayType;
import Q1.VipPeriod;

import X1.VipPref;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Spanned;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.peldefen.keybox.vip.activity.ToBeVipActivity;
import com.peldefen.keybox.vip.netless.android.activity.BuyVipNetlessActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import l3.PrefStore;

import m1.ActivityNav;

import m3.AppInfo;
import m3.AppUtils;
import m3.Resources;
import m3.Templates;

import F3.AesCipher;

import Y1.CipherHolder;

import O0.BuildFlags;

import I0.PassCountCheck;

import U3.Rx;

import H1.PayDialogCallback;

import s2.Intents;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;
import me.jzn.frwext.rx.RxActivityResult;

import p2.Subscription;

@Keep
public class VipManagerImpl implements VipManager {
    /**
     * Built once in the constructor from the given store; every VIP-status read in this class goes
     * through it.
     */
    private final VipPref vipPref;
    public VipManagerImpl(PrefStore store) {
        VipPref pref = new VipPref();
        pref.store = store;
        vipPref = pref;
    }

    /**
     * 检查密码数
     */
    public Subscription checkPassCnt(LifecycleOwner owner, x1.VipPref vipPref) {
        // Binds a PassCountCheck to the owner's lifecycle through Rx.bind; the check receives the
        // preference passed in here, not the vipPref field.
        return Rx.bind(owner, new PassCountCheck(this,vipPref,2, false));
    }

    /*------------操作-----------*/
    public VipPref getLocalVipPref() {
        return vipPref;
    }
    /**
     * Returns true while more accounts may be added: always for a VIP, otherwise only while no
     * database name starts with "keybox-". Example: ["keybox-a", "x"] returns false at the first
     * entry, and ["x"] returns true.
     */
    public boolean checkUserCnt() {
        if (_isVip()) return true;
        int cnt = 0;
        String[] dbnames = AppUtils.context.databaseList();
        // A null or empty list has no "keybox-" entry, so adding is allowed.
        if (dbnames == null || dbnames.length == 0) return true;
        for (String name : dbnames) {
            if (name.startsWith("keybox-")) {
                cnt++;
            }
            // This check sits inside the loop, so the first match returns false without scanning
            // the rest.
            if (cnt>=1) return false;
        }
        return true;
    }

    /**
     * VIP status is only whether the preference yields a non-null VipInfo; no expiry is checked
     * here.
     */
    public final boolean _isVip() {
        VipInfo info = vipPref.vipInfo();
        return info != null;
    }

    /*--------VIP信息--------*/
    public VipInfo getVIPInfo() {
        return vipPref.vipInfo();
    }

    public void gotoToBeVipPage(BaseActivity activity) {
        ActivityNav.start(activity, ToBeVipActivity.class);
    }

    /*--------------------支付相关------------------*/
    public static final String URL_WX_PAY = "https://vendor.example/vip/pay-wx.html";
    public static final String URL_ALI_PAY = "https://vendor.example/vip/pay-ali.html";
    private static final String URL_VIP_QUERY = "https://vendor.example/vip/vip-query.html";

    public static final int DEVICE_KEY_LEN = 16;
    public static final int VIP_CODE_LEN = 10;
    /**
     * Three days: 1000*60*60*24*3 = 259,200,000 ms, which fits in int, so the int product is exact
     * before it is widened to long.
     */
    public static final long VIP_CODE_EXPIRE_TIME_MS = 1000*60*60*24*3;
    public static final long PREF_PHONE_VIP_EXPIRED = Long.MIN_VALUE;
    public static final long PREF_NO_VIP_EXPIRED = -1;
    public static final long PREF_FOREVER_VIP_EXPIRED = Long.MAX_VALUE;

    /**
     * 返回此设备的设备码
     */
    public String getDeviceCode() {
        return AppUtils.getDeviceId();
    }

    /**
     * 购买VIP的页面
     */
    @MainThread
    public void gotoBuyVipPage(Activity activity) {
        Intent it = new Intent(activity, BuyVipNetlessActivity.class);
        activity.startActivity(it);
    }
    /**
     * 开始支付VIP/升级VIP
     */
    public void gotoPayVipPage(final Activity activity, RxActivityResult rxAR, VipPeriod vipPeriod, PayType payType) {
        // FOREVER and UPDATE_P_F share the forever caution text; every other period, null
        // included, gets the general text.
        int resId;
        if (VipPeriod.FOREVER.equals(vipPeriod) || VipPeriod.UPDATE_P_F.equals(vipPeriod)) {
            resId = R.string.jscon_alert_pay_vip_caution_forever;
        } else {
            resId = R.string.jscon_alert_pay_vip_caution;
        }
        String text = Resources.getString(resId);
        // The resource text is rendered through Templates and then parsed as HTML into a Spanned
        // for the dialog body.
        String html_text = Templates.render(0, text, "body");
        Spanned spanned = HtmlCompat.fromHtml(html_text, HtmlCompat.FROM_HTML_MODE_LEGACY);
        PayDialogCallback callback = new PayDialogCallback(this,activity, rxAR, vipPeriod, payType);
        // Precondition: activity must be a FragmentActivity, otherwise this cast throws
        // ClassCastException before any dialog is shown.
        FragmentActivity frgActivity = (FragmentActivity) activity;
        Confirm2Dlgfrg dlgfrg = new Confirm2Dlgfrg();
        dlgfrg.d = callback;
        dlgfrg.e = null;
        dlgfrg.c = true;
        dlgfrg.b = "重要提示!";
        dlgfrg.f_2 = spanned;
        dlgfrg.g = "我已知晓";
        dlgfrg.h = null;
        dlgfrg.c(frgActivity);
    }

    public void gotoQueryVipPage(Activity activity) {
        Uri uri = Uri.parse(URL_VIP_QUERY);
        String deviceId = AppUtils.getDeviceId();
        // The device id is added to the query URL as the "query" parameter.
        uri = uri.buildUpon().appendQueryParameter("query", deviceId).build();
        Intent it = Intents.viewUrl(uri);
        // A failure to start the viewer, such as no app handling the URL, is logged and swallowed,
        // so the caller gets no signal.
        try {
            activity.startActivity(it);
        } catch (Throwable t) {
            AppUtils.logger().error("打开VIP查询页面出错!", t);
        }
    }
    public final void _gotoPayVipPage(Activity activity, RxActivityResult rxAR, VipPeriod vipPeriod, PayType payType) {
        // A new URI, and with it a new random key, is generated on every call.
        Uri uri = generatePayUri(vipPeriod, payType);
        rxAR.a(Intents.viewUrl(uri)).b(new ActivityCallback(activity), Rx.ERROR_LOGGER, new ActivityCallback(activity));
    }

    /**
     * Builds the ALI or WX pay URL with two parameters: "key" is the new key encrypted under
     * CipherHolder.CIPHER and Base64-encoded URL-safe without wrapping or padding, and "params" is
     * the query string of order fields encrypted with that key. Any other payType, null included,
     * throws IllegalStateException.
     */
    public Uri generatePayUri(VipPeriod vipPeriod, PayType payType) {
        //先要产生一个 device key
        byte[] keyBin = AesCipher.newKey();
        //密钥长度调整为32个字节
        if (keyBin.length < 32) {
            // New arrays start zeroed, so a shorter key is zero-padded: a 16-byte key becomes its
            // 16 bytes followed by 16 zero bytes.
            byte[] newKeyBin = new byte[32]; //Java中自动初始化数组 AES使用32个字节
            System.arraycopy(keyBin, 0, newKeyBin, 0, keyBin.length);
            keyBin = newKeyBin;
        } else if (keyBin.length > 32) {
            keyBin = Arrays.copyOf(keyBin, 32);
        }
        // After the pad or truncate above, the length is 32 in every branch.
        if (keyBin.length != 32) {
            throw new IllegalStateException("AES的的key应该是32个字节=256位,but=" + keyBin.length);
        }
        AesCipher cipher = CipherHolder.CIPHER;
        byte[] encodedKey = cipher.encrypt(keyBin);
        String deviceKey = Base64.encodeToString(encodedKey, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

        String deviceId = AppUtils.getDeviceId();
        Map<String, String> kvs = new HashMap<>();
        // Both buyer and deviceid come from AppUtils.getDeviceId, so they carry the same value.
        kvs.put("buyer", getDeviceCode());
        kvs.put("sku", vipPeriod.name());
        kvs.put("ver", Long.toString(AppInfo.versionCode()));
        kvs.put("brd", Build.BRAND);
        kvs.put("mod", Build.MODEL);
        kvs.put("deviceid", deviceId);
        kvs.put("os", "a");
        // Only debug builds add mode=develop to the parameters.
        if (BuildFlags.DEBUG) {
            kvs.put("mode", "develop");
        }
        String encryptResult = null;

        if (kvs.size() != 0) {
            StringBuilder sb = new StringBuilder();
            // HashMap iteration order is unspecified, so the field order in the plain text is not
            // fixed; entries whose value is null are skipped.
            for (Map.Entry<String, String> kv : kvs.entrySet()) {
                if (kv.getValue() != null) {
                    sb.append(kv.getKey()).append('=').append(kv.getValue()).append('&');
                }
            }
            if (sb.length() != 0) {
                // Removes the trailing '&', so "os=a&sku=FOREVER&" becomes "os=a&sku=FOREVER".
                sb.deleteCharAt(sb.length() - 1);
                String plainTxt = sb.toString();
                // Recovers the raw key by decoding deviceKey and decrypting it with the same
                // shared cipher, then applies the 32-byte pad or truncate again, so params are
                // encrypted with the key that "key" carries.
                keyBin = Base64.decode(deviceKey, Base64.URL_SAFE | Base64.NO_WRAP);
                keyBin = CipherHolder.CIPHER.decrypt(keyBin);
                if (keyBin.length != 32) {
                    if (keyBin.length < 32) {
                        byte[] newKeyBin = new byte[32]; //Java中自动初始化数组 AES使用32个字节
                        System.arraycopy(keyBin, 0, newKeyBin, 0, keyBin.length);
                        keyBin = newKeyBin;
                    } else if (keyBin.length > 32) {
                        keyBin = Arrays.copyOf(keyBin, 32);
                    }
                }
                //AES-256, 256位=32个字节
                AesCipher paramCipher = new AesCipher(keyBin, 2, keyBin);
                keyBin = paramCipher.encrypt(plainTxt.getBytes(Charsets.UTF_8));
                encryptResult = Base64.encodeToString(keyBin, 11);
            }
        }
        // ALI and WX differ only in their base URL; both carry the same key and params query
        // parameters.
        if (payType == PayType.ALI) {
            return Uri.parse(URL_ALI_PAY).buildUpon()
                    .appendQueryParameter("key", deviceKey)
                    .appendQueryParameter("params", encryptResult).build();
        } else if (PayType.WX == payType) {
            return Uri.parse(URL_WX_PAY).buildUpon()
                    .appendQueryParameter("key", deviceKey)
                    .appendQueryParameter("params", encryptResult).build();
        } else {
            throw new IllegalStateException("暂时不支持的PayType:" + payType);
        }
    }
}
