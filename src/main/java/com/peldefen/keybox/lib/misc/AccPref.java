/*
 * Per-account settings facade built from one PrivatePref and one PublicPref for the given Acc. The
 * auto-backup and login-type helper parts hold references to these same two objects. Enabled flags
 * are read from the public pref, while tokens, hashes and keys are read from the private pref.
 * Single-key actions go straight to a pref, and multi-key features are delegated to the parts.
 * After clear(), every field is null, so any further call on the instance throws
 * NullPointerException.
 */
package com.peldefen.keybox.lib.misc;

import com.peldefen.keybox.lib.DevFlagConfig;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.lib.prefs.PrivatePref;
import com.peldefen.keybox.lib.prefs.PublicPref;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;

/**
 * 每个账号的配置，可能有简单逻辑；
 * 使用配置类，每个账号一个配置
 */
public class AccPref{
    private static final String PREF_ACC_KEY_HASH = "KEY_HASH";

    private PublicPref mPubPref;
    private PrivatePref mPrivPref;

    private AccPrefPartAutoBackup mPrefAutoBackup;
    private AccPrefPartLoginType mPrefLoginType;

    public AccPref(Acc acc) {
        this.mPrivPref = new PrivatePref(acc);
        this.mPubPref = new PublicPref(acc);

        mPrefAutoBackup = new AccPrefPartAutoBackup(mPrivPref, mPubPref);
        mPrefLoginType = new AccPrefPartLoginType(mPrivPref, mPubPref);
    }

    /**
     * Only the public pref receives init() here.
     */
    public void init() {
        mPubPref.init();
    }

    public void renameAcc(Acc newAcc) { mPrivPref.renameAcc(newAcc);mPubPref.renameAcc(newAcc); }
    /**
     * Commits synchronously, public store first and then private.
     */
    public void commit() { mPubPref.edit().commit();mPrivPref.edit().commit(); }
    /**
     * Wipes both stores before dropping the references. The parts are nulled too, because they
     * share the same pref objects.
     */
    public void clear() {
        mPrivPref.clear();
        mPubPref.clear();
        mPrivPref = null;
        mPubPref = null;
        mPrefAutoBackup = null;
        mPrefLoginType = null;
    }

    //////////////////   登录、会话超时    //////////////////////

    public int getSessTimeoutSec(){
        // A negative stored value means "not set" and falls back to
        // AppGlobals.settings.timeouts[1]. For example, a stored -1 returns timeouts[1], while a
        // stored 0 is returned as 0.
        int ret = mPubPref.getSessTimeoutSec();
        if(ret>=0) return ret;
        //跳到下一级
        ret = AppGlobals.settings.timeouts[1];
        return ret;
    }
    public void setSessTimeoutSec(int i){ mPubPref.setSessTimeoutSec(i); }

    public void setKeyHash(byte[] bs) {mPrivPref.setKeyHash(bs);}
    public boolean equalsKeyHash(byte[] hash){ return mPrivPref.equalsKeyHash(hash); }

    public byte[] getToken() { return mPrivPref.getToken(); }

    //////////////////   自动填充    //////////////////////

    public void openAutofill(byte[] token) { mPrivPref.setAutofillToken(token); }

    /**
     * Removes the entry by its literal name, the same name AccPrefAutofill writes. openAutofill,
     * by contrast, goes through PrivatePref.setAutofillToken.
     */
    public void closeAutofill() { mPrivPref.remove("AUTOFILL_TOKEN"); }

    public byte[] getKeyFromAutofillToken() { return mPrivPref.getKeyFromAutofillToken(); }

    /////////////////////////    自动重设    //////////////////////

    public void reKey(byte[] oldKey, byte[] newKey, Pwd newPwd) { mPrivPref.reKey(oldKey, newKey, newPwd); }

    /**
     * Login toggles go through mPrefLoginType because the private "TOKEN" entry is shared by
     * reset-pass, remember-me and fingerprint. It must survive while any of them is still on.
     */
    public void openResetPass(byte[] token) { mPrefLoginType.openResetPass(token); }

    public void closeResetPass() { mPrefLoginType.closeResetPass(); }

    public boolean isResetPassEnabled() { return mPubPref.isResetPassEnabled(); }

    /////////////////////////    记住我    //////////////////////

    public boolean isRememberMeEnabled() {
        // Reports disabled whenever the dev flag is off, no matter what the stored flag says.
        if (!DevFlagConfig.DEV_ENABLE_REMEMBER_ME) return false;
        return mPubPref.isRememberMeEnabled();
    }

    public void openRememberMe(byte[] token) {mPrefLoginType.openRememberMe(token);}

    public void closeRememberMe() {mPrefLoginType.closeRememberMe();}


    /////////////////////////    自动备份到Sdcard    //////////////////////

    public void openAutoBackupToSdcard(Pwd pwd){ mPrefAutoBackup.openAutoBackupToSdcard(pwd); }

    /**
     * Keeps the shared export token if email auto backup is still enabled.
     */
    public void closeAutoBackupToSdcard(){ mPrefAutoBackup.closeAutoBackupToSdcard(); }

    public boolean isAutoBackupSdcardEnabled() {return mPubPref.isAutoBackupSdcardEnabled(); }

    public byte[] getExportKey() {return mPrivPref.getExportKey(); }//自动备份到邮件、SD卡等都能用到

    /////////////////////////////    指纹登录    /////////////////////////

    public boolean isFpLoginEnabled() { return mPubPref.isFpLoginEnabled(); }

    public void openFpLogin(byte[] token) {mPrefLoginType.openFpLogin(token);}

    public void closeFpLogin() { mPrefLoginType.closeFpLogin(); }

    ///////////////////////  图形密码方式    //////////////////////////

    public boolean isPtnLoginEnabled() { return mPubPref.isPtnLoginEnabled(); }

    public void openPtnLogin(String ptnKey, byte[] token) { mPrefLoginType.openPtnLogin(ptnKey, token); }

    public void closePtnLogin() { mPrefLoginType.closePtnLogin(); }

    public boolean equalsPtnHash(String ptnKey) {
        return mPrivPref.equalsPtnHash(ptnKey);
    }

    /**
     * openPtnLogin stores the login token AES-encrypted under a key derived from this pattern
     * string, so the same pattern string is needed here.
     */
    public byte[] getKeyFromPtnToken(String ptnKey) {
        return mPrivPref.getKeyFromPtnToken(ptnKey);
    }

    //////////////////////////   邮件方式   //////////////////////////

    public void openAutoBackupToEmail(Pwd pwd, EmailInfo emailInfo) { mPrefAutoBackup.openAutoBackupEmail(pwd, emailInfo);}

    /**
     * Whether the shared export token is removed depends on the platform version and on the
     * SD-card flag; see AccPrefPartAutoBackup.
     */
    public void closeAutoBackupToEmail() { mPrefAutoBackup.closeAutoBackupToEmail(); }

    /**
     * Stored as JSON by AccPrefPartAutoBackup, with pass replaced by the hex of
     * BizCipherUtil.encodeKeyToToken output.
     */
    public EmailInfo getAutoBackupEmailInfo() { return mPrivPref.getAutoBackupEmailInfo(); }

    public boolean isAutoBackupEmailEnabled() { return mPubPref.isAutoBackupEmailEnabled(); }

}
