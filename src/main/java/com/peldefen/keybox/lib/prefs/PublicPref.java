/*
 * Stores per-account settings in a plain Pref: a format version, the session timeout in seconds,
 * and on/off switches for login and backup features. When nothing was stored, the getters fall
 * back to -1 for numbers and false for switches. enable turns a switch on by its key.
 */
package com.peldefen.keybox.lib.prefs;

import me.jzn.alib.pref.Pref;
import me.jzn.core.beans.Acc;

public class PublicPref extends BasePref {
    private static final String PREF_VER = "PREF_VER";

    /**
     * These key names are saved in the file; renaming one loses any value already stored under the
     * old name.
     */
    public static final String PREF_ACC_TIMEOUT = "SESS_TIMEOUT";
    public static final String PREF_ACC_RESET_PASS_ENABLED = "RESET_PASS_ENABLED";
    public static final String PREF_ACC_PTN_LOGIN_ENABLED = "PTN_LOGIN_ENABLED";
    public static final String PREF_ACC_FP_LOGIN_ENABLED = "FP_LOGIN";
    public static final String PREF_ACC_REMEMBER_ME = "REMEMBER_ME";
    public static final String PREF_ACC_AUTO_BACKUP_TO_EMAIL_ENABLED = "AUTO_BACKUP_TO_EMAIL_ENABLED";
    public static final String PREF_ACC_AUTO_BACKUP_TO_SDCARD_ENABLED = "AUTO_BACKUP_TO_SDCARD_ENABLED";

    @Deprecated
    public PublicPref(String fileName) {
        mPref = new Pref(fileName);
    }

    public PublicPref(Acc acc){
        String prefName = buildAccPrefName(acc, false);
        mPref = new Pref(prefName);
    }

    /**
     * 初始化加公共设置
     */
    public void init(){
        // ver
        mPref.set(PREF_VER, 1);
    }

    /**
     *
     * @return -1:表示未设置
     */
    public int getVer() {
        // A value of -1 means init has never run for this file.
        int ver = mPref.getInt(PREF_VER, -1);
        return ver;
    }

    ///////sessiotimeout///////
    public int getSessTimeoutSec() {
        // Returns -1 when no timeout was saved, the same sentinel getVer uses.
        return mPref.getInt(PREF_ACC_TIMEOUT, -1);
    }

    public void setSessTimeoutSec(int sec){
        mPref.set(PREF_ACC_TIMEOUT, sec);
    }
    ///////sessiotimeout end///////

    public boolean isResetPassEnabled() {
        return mPref.getBoolean(PREF_ACC_RESET_PASS_ENABLED, false);
    }

    public boolean isPtnLoginEnabled() {
        return mPref.getBoolean(PREF_ACC_PTN_LOGIN_ENABLED, false);
    }

    public boolean isFpLoginEnabled() {
        return mPref.getBoolean(PREF_ACC_FP_LOGIN_ENABLED, false);
    }

    public boolean isRememberMeEnabled() {
        return mPref.getBoolean(PREF_ACC_REMEMBER_ME, false);
    }

    public boolean isAutoBackupSdcardEnabled() {
        return mPref.getBoolean(PREF_ACC_AUTO_BACKUP_TO_SDCARD_ENABLED, false);
    }

    public boolean isAutoBackupEmailEnabled() {
        return mPref.getBoolean(PREF_ACC_AUTO_BACKUP_TO_EMAIL_ENABLED, false);
    }

    public void enable(String prefName) {
        // Only writes true. Pass one of the PREF_ACC_ switch keys that the is...Enabled getters
        // read.
        mPref.set(prefName, true);
    }
}
