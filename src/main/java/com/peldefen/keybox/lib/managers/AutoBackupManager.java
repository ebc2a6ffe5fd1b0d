/*
 * Runs the automatic backups enabled in a session's account prefs, to external storage through
 * SdcardBackupManager and by email through EmailBackupManager, each using the account's export
 * key.
 */
package com.peldefen.keybox.lib.managers;

import android.os.Build;

import com.peldefen.keybox.lib.misc.AccPref;
import com.peldefen.keybox.lib.misc.EmailInfo;
import com.peldefen.keybox.lib.session.MySession;

import me.jzn.core.beans.Acc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoBackupManager {
    private static final Logger log = LoggerFactory.getLogger(AutoBackupManager.class);

    private SdcardBackupManager sdCardBackupmanager;
    private EmailBackupManager emailBackupManager;
    public AutoBackupManager(SdcardBackupManager sdCardBackupmanager, EmailBackupManager emailBackupManager){
        this.sdCardBackupmanager = sdCardBackupmanager;
        this.emailBackupManager = emailBackupManager;
    }

    /**
     * The storage backup runs only on API level 29 or higher, while the email backup runs on any
     * version. Any Throwable is logged and swallowed, so a failing storage backup also skips the
     * email backup, and nothing reaches the caller.
     */
    public void autoBackup(final MySession sess){
        AccPref pref = sess.accPref();

        try{
            Acc acc = sess.getAcc();

            //自动备份到外部存储
            if(Build.VERSION.SDK_INT >= 29){
                if(pref.isAutoBackupSdcardEnabled()){
                    byte[] exportKey = pref.getExportKey();
                    sdCardBackupmanager.autoBackupToSdcark(acc, exportKey);
                }
            }

            if (pref.isAutoBackupEmailEnabled()) {
                byte[] exportKey = pref.getExportKey();
                EmailInfo info = pref.getAutoBackupEmailInfo();
                emailBackupManager.backupToEmail(acc, exportKey, info);
            }
        } catch (Throwable e) {
            log.error("自动备份失败!", e);
        }
    }
}
