/*
 * Migrates system prefs from the old default pref into the master-key pref, and moves account
 * switches out of old account prefs. update runs the default-pref migration first, then the repair
 * of the master-key pref in LegacySysUtil24300, then, below version 24500, the removal of empty
 * prefs. _doUpdateSysPrefToMk either copies the system values and clears the old pref, or, when
 * there is no default pref and the old version is at most 21012, visits each account in the
 * history. __updateAccMkPref uses a marker file to tell a finished account migration from an
 * interrupted one.
 */
package com.peldefen.keybox.utils.legacy;

import android.content.SharedPreferences;

import com.peldefen.keybox.lib.prefs.BasePref;
import com.peldefen.keybox.lib.prefs.PublicPref;
import com.peldefen.keybox.lib.util.PrefUtil;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.jzn.alib.ALib;
import me.jzn.alib.pref.MkPref;
import me.jzn.alib.pref.Pref;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.core.beans.Acc;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.framework.AppStatus;
import me.jzn.framework.utils.TmpDebugUtil;

/**
 * 旧版本系统pref的升级：default pref迁移到mkpref，以及各账户pref的迁移。
 */
class LegacySysPrefUtil {
    /**
     * Name of the legacy master-key pref; LegacyAccUtil24300 also reads the wrong device key from
     * it.
     */
    public static final String PREF_LEGACY_NAME = "keybox_mk_legacy";
    private static final String PREF_SYS_DEVICEKEY = "DEVICEKEY";
    private static final String PREF_SYS_ACC = "ACC";
    private static final String PREF_SYS_ACC_HIST = "ACC_HIST";
    private static final String PREF_ACC_TIMEOUT = "SESS_TIMEOUT";
    private static final String PREF_SYS_AGREE_PRIVACY = "SHOW_PRIVACY";

    public static void update(AppStatus appStatus){
        _doUpdateSysPrefToMk(appStatus);
        LegacySysUtil24300._updateErrorMkPref(appStatus);
        // For example, an old version of 24300 runs the removal, while 24500 does not.
        if (appStatus.getOldVer()< 24500){
            LegacySysUtil24300.removeEmptyPrefs();
        }
    }

    private static void _doUpdateSysPrefToMk(AppStatus appStatus) {
        Pref sysPref = Pref.def();
        if (!AndrPathUtil.getPrefFile(sysPref.getName()).exists()){
            //没有default pref，只需看是否要升级各账户的pref
            if (appStatus.getOldVer()<=21012) {
                //21012及以前的版本需要升级每个账户的pref
                List<Acc> accs = PrefUtil.getAccHist();
                // A null or empty history means there are no account prefs to visit.
                if (accs!= null && accs.size()>0) {
                    for (Acc acc : accs) {
                        __updateAccMkPref(acc);
                    }
                }
            }
            return;
        }

        //升级pref-default到mkpref-default
        try {
            MkPref mkPref = new MkPref("keybox_mk_default");
            // Only values actually present are copied. A privacy flag of false, a null device key
            // or account, or an empty history leaves that key out of the new pref.
            if (sysPref.getBoolean(PREF_SYS_AGREE_PRIVACY, false)) {
                mkPref.set(PREF_SYS_AGREE_PRIVACY, true);
            }
            String deviceKey = sysPref.get(PREF_SYS_DEVICEKEY);
            if (deviceKey != null) {
                mkPref.set(PREF_SYS_DEVICEKEY, deviceKey);
            }
            String accName = sysPref.get(PREF_SYS_ACC);
            if (accName != null) {
                mkPref.set(PREF_SYS_ACC, accName);
            }
            Set<String> accHist = sysPref.getStringSet(PREF_SYS_ACC_HIST, new HashSet<String>());
            if (accHist != null && accHist.size() > 0) {
                mkPref.set(PREF_SYS_ACC_HIST, accHist);
            }
        }catch (MkPref.MasterKeyChangedExeption e){
            throw new ShouldNotRunHereException("第一次更新，不应该存在旧有的pref:", e);
        }finally {
            // The old default pref is cleared in finally, even when MkPref fails, so a later run
            // finds nothing to copy.
            sysPref.clear();
        }
    }

    /**
     * 把旧的账户pref升级到MkPref和PublicPref
     */
    private static void __updateAccMkPref(Acc acc) {
        String oldAccPrefName = BasePref.buildAccPrefName(acc, true);
        if (!AndrPathUtil.getPrefFile(oldAccPrefName).exists()) {//没有需要升级的
            return;
        }

        // While this marker file exists, the account counts as mid-upgrade and is migrated again
        // even though its public pref exists. The marker is deleted after both editors have
        // committed.
        File tempFile = AndrPathUtil.getPrefFile("keybox_mk_");//正在升级的标记

        PublicPref pubPref = new PublicPref(acc);
        // An existing public pref without the marker means this account was already migrated.
        if (AndrPathUtil.getPrefFile(pubPref.getPrefName()).exists() && !tempFile.exists()){
            //已经升级过，而且不在升级中
            return;
        }

        pubPref.init();
        //开始升级到mkpref
        Pref oldPref;
        try {
            oldPref = new MkPref(oldAccPrefName);
        }catch (MkPref.MasterKeyChangedExeption e){
            ALib.log().error("升级的时候，创建MKPref错误", e);
            return;
        }
        // -1 stands for an absent timeout; only positive values are copied.
        int timeout = oldPref.getInt(PREF_ACC_TIMEOUT, -1);
        if (timeout > 0) {
            pubPref.setSessTimeoutSec(timeout);
        }

        String[] privKeys = {"RESET_PASS_ENABLED", "REMEMBER_ME", "FP_LOGIN", "PTN_LOGIN_ENABLED",
                "AUTO_BACKUP_TO_SDCARD_ENABLED", "AUTO_BACKUP_TO_EMAIL_ENABLED"};
        SharedPreferences.Editor privEditor = oldPref.edit();
        SharedPreferences.Editor editor = pubPref.edit();
        for (int i = 0; i < privKeys.length; i++) {
            String privKey = privKeys[i];
            Boolean b = oldPref.getBoolean(privKey);
            // Only switches stored as true are moved; false or missing ones stay in the old pref.
            if (b != null && b){//为true的开关移到public pref
                TmpDebugUtil.debug("moving:"+privKey);
                editor.putBoolean(privKey, true);
                privEditor.remove(privKey);
            }
        }
        // The public pref is committed before the keys are removed from the old one. An
        // interruption between the two commits therefore leaves a switch in both prefs rather than
        // in neither.
        editor.commit();
        privEditor.commit();
        if (tempFile.exists()){
            tempFile.delete();//删除正在升级标记
        }
    }
}
