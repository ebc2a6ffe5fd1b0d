/*
 * Sends an account backup by email. SdcardBackupManager writes the backup into a per-account cache
 * file, which is attached to a mail sent through the network manager and then deleted.
 */
package com.peldefen.keybox.lib.managers;

import com.peldefen.keybox.exceptions.NoDataException;
import com.peldefen.keybox.exceptions.SdcardBreakException;
import com.peldefen.keybox.lib.GlobalDi;
import com.peldefen.keybox.lib.misc.EmailInfo;
import com.peldefen.keybox.lib.util.BizCipherUtil;
import com.peldefen.keybox.lib.util.PathRuleUtil;

import java.io.File;

import me.jzn.core.beans.Acc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmailBackupManager {
    private static final Logger log = LoggerFactory.getLogger(EmailBackupManager.class);
    /**
     * Placeholder in the email body that is replaced by the export key in its email encoding.
     */
    public static final String REPLACE_ARG_BACKUP_KEY = "${backup_key}";

    private SdcardBackupManager mSdcardBackupManager;
    public EmailBackupManager(SdcardBackupManager sdcardBackupManagagr){
        this.mSdcardBackupManager = sdcardBackupManagagr;
    }
    /**
     * A leftover cache file is deleted first, so the backup writes a fresh one. The body
     * substitution changes info.emailContent in place, so the caller's EmailInfo keeps the
     * replaced text. The attachment is deleted in finally whether sending succeeds or throws.
     */
    public void backupToEmail(Acc acc, byte[] exportKey, EmailInfo info) throws NoDataException, SdcardBreakException {
        File attachment = PathRuleUtil.getEmailBackupCacheFile(acc);
        if(attachment.exists()){
            attachment.delete();
        }
        mSdcardBackupManager.backupToCache(acc, attachment, exportKey);

        if(info.emailContent != null){
            String backupKeyInEmail = BizCipherUtil.encodeExportKeyToEmail(exportKey);
            info.emailContent = info.emailContent.replace(REPLACE_ARG_BACKUP_KEY, backupKeyInEmail);
        }

        try {
            GlobalDi.netManager().backupToEmail(info, attachment);
        }finally {
            attachment.delete();
        }
    }

}
