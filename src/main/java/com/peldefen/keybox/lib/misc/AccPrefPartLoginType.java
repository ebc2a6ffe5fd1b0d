/*
 * Enables and disables one account's login shortcuts. Reset-pass, remember-me and fingerprint each
 * set a public flag and write the same private "TOKEN", so the last token written wins. Each close
 * removes its own flag and drops the token only when the other two flags are also off. Pattern
 * login keeps three entries of its own: a hash of the pattern key, the token encrypted under the
 * pattern key, and the pattern key encrypted under the token.
 */
package com.peldefen.keybox.lib.misc;

import android.content.SharedPreferences;

import com.peldefen.keybox.lib.prefs.PrivatePref;
import com.peldefen.keybox.lib.prefs.PublicPref;
import com.peldefen.keybox.lib.util.BizCipherUtil;

import me.jzn.alib.pref.Pref;
import me.jzn.core.cipher.AES128Coder;

class AccPrefPartLoginType {
    private PrivatePref mPrivatePref;
    private PublicPref mPublicPref;

    AccPrefPartLoginType(PrivatePref privateRef, PublicPref publicPref) {
        this.mPrivatePref = privateRef;
        this.mPublicPref = publicPref;
    }

    public void openResetPass(byte[] token) {
        mPublicPref.enable("RESET_PASS_ENABLED");
        mPrivatePref.putBytes("TOKEN", token);
    }

    //如果没有其它自动登录方式了，把token也删掉
    public void closeResetPass() {
        mPublicPref.remove("RESET_PASS_ENABLED");
        // Example: with fingerprint still on, closing reset-pass keeps TOKEN. A later closeFpLogin
        // with remember-me off then removes it.
        if(!mPublicPref.isFpLoginEnabled()
                && !mPublicPref.isRememberMeEnabled())
            mPrivatePref.remove("TOKEN");
    }

    public void openRememberMe(byte[] token) {
        mPublicPref.enable("REMEMBER_ME");
        mPrivatePref.putBytes("TOKEN", token);
    }

    public void closeRememberMe() {
        mPublicPref.remove("REMEMBER_ME");
        if(!mPublicPref.isResetPassEnabled()
                && !mPublicPref.isFpLoginEnabled())
            mPrivatePref.remove("TOKEN");
    }

    public void openFpLogin(byte[] token) {
        mPublicPref.enable("FP_LOGIN");
        mPrivatePref.putBytes("TOKEN", token);
    }

    public void closeFpLogin() {
        mPublicPref.remove("FP_LOGIN");
        if(!mPublicPref.isResetPassEnabled()
                && !mPublicPref.isRememberMeEnabled())
            mPrivatePref.remove("TOKEN");
    }

    ///////////////////////////////  图形密码

    public void openPtnLogin(String pass, byte[] token) {
        mPublicPref.enable("PTN_LOGIN_ENABLED");
        SharedPreferences.Editor edit = mPrivatePref.edit();

        // The pattern string becomes a key, and only its hash is stored for comparison; the key
        // itself is never saved in plain form.
        byte[] ptnKey = BizCipherUtil.encodePtnKey(pass);
        byte[] ptnHash = BizCipherUtil.encodeKeyToHash(ptnKey);
        // Encrypting in both directions means the pattern key can decrypt the token, and the token
        // can decrypt the pattern key.
        byte[] keyed = new AES128Coder(ptnKey).encrypt(token);

        Pref.putBytes(edit, "PTN_HASH", ptnHash);
        Pref.putBytes(edit, "PTN_LOGIN_TOKEN", keyed);

        //用token加密图形密钥
        keyed = new AES128Coder(token).encrypt(ptnKey);
        Pref.putBytes(edit, "PTN_KEYED", keyed);

        edit.apply();
    }

    public void closePtnLogin() {
        mPublicPref.remove("PTN_LOGIN_ENABLED");
        SharedPreferences.Editor edit = mPrivatePref.edit();

        // All three pattern entries are removed in one editor and applied asynchronously. The
        // shared "TOKEN" is left untouched.
        edit.remove("PTN_LOGIN_TOKEN");
        edit.remove("PTN_HASH");
        edit.remove("PTN_KEYED");

        edit.apply();
    }
}
