/*
 * Turns SD-card and email auto backup on and off for one account. Each switch sets or removes an
 * enabled flag in the public pref. Both share a single "EXPORT_TOKEN" in the private pref, derived
 * from the password, and closing one kind can keep the token while the other still needs it. Email
 * settings are saved as JSON with their password replaced by an encoded hex value.
 */
package com.peldefen.keybox.lib.misc;

import android.content.SharedPreferences;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.peldefen.keybox.lib.prefs.PrivatePref;
import com.peldefen.keybox.lib.prefs.PublicPref;
import com.peldefen.keybox.lib.util.BizCipherUtil;

import me.jzn.alib.pref.Pref;
import me.jzn.core.beans.Pwd;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.StrUtil;

class AccPrefPartAutoBackup {
    private PrivatePref mPrivatePref;
    private PublicPref mPublicPref;

    public AccPrefPartAutoBackup(PrivatePref privatePref, PublicPref publicPref) {
        mPrivatePref = privatePref;
        mPublicPref = publicPref;
    }

    /**
     * Derives the export key from pwd, encodes it for pref storage, and writes it into the
     * caller's editor only. Nothing is saved until the caller applies that editor.
     */
    private void putExportTokenToEdit(SharedPreferences.Editor edit, Pwd pwd) {
        byte[] key = BizCipherUtil.encodeKeyToExport(pwd);
        byte[] token = BizCipherUtil.encodeExportKeyToPref(key);
        Pref.putBytes(edit, "EXPORT_TOKEN", token);
    }

    public void openAutoBackupToSdcard(Pwd pwd){
        mPublicPref.enable("AUTO_BACKUP_TO_SDCARD_ENABLED");

        SharedPreferences.Editor editor = mPrivatePref.edit();
        //记住此配置的token
        putExportTokenToEdit(editor, pwd);
        editor.apply();
    }

    public void closeAutoBackupToSdcard() {
        mPublicPref.remove("AUTO_BACKUP_TO_SDCARD_ENABLED");

        //邮件备份也已关闭时，才删除token
        if (!mPublicPref.isAutoBackupEmailEnabled()) {
            mPrivatePref.remove("EXPORT_TOKEN");
        }
    }

    /**
     * @param emailInfo 其中的密码加密后存储，存储后还原
     */
    public void openAutoBackupEmail(Pwd pwd, EmailInfo emailInfo) {
        mPublicPref.enable("AUTO_BACKUP_TO_EMAIL_ENABLED");

        SharedPreferences.Editor editor = mPrivatePref.edit();

        //记住此配置的token
        putExportTokenToEdit(editor, pwd);

        //对邮件密码加密存储
        String orgPass = null;
        // Overwrites pass on the caller's object so that the JSON holds the hex of the encoded
        // bytes. The plaintext is put back at the end, so the caller sees its original value
        // again.
        if(emailInfo.pass!=null){
            orgPass = emailInfo.pass;
            byte[] bs = StrUtil.bytesUtf8(emailInfo.pass);
            byte[] thash = BizCipherUtil.encodeKeyToToken(bs);
            emailInfo.pass = ByteUtil.toHex(thash);
        }
        String prefValue = JSON.toJSONString(emailInfo);
        editor.putString("AUTO_BACKUP_EMAIL_INFO", prefValue);
        editor.apply();

        if(orgPass!=null) emailInfo.pass = orgPass;//还原回去
    }

    public void closeAutoBackupToEmail() {
        mPublicPref.remove("AUTO_BACKUP_TO_EMAIL_ENABLED");

        //版本低于Q，或者SD卡自动备份已关闭时，删除token
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q|| !mPublicPref.isAutoBackupSdcardEnabled()) {
            mPrivatePref.remove("EXPORT_TOKEN");
        }
    }
}
