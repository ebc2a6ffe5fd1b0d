/*
 * Keeps per-account secrets in a master-key-protected MkPref: a hash of the account key, key
 * tokens for autofill and login, a pattern-wrapped copy of the key, an export token and backup
 * e-mail settings. Readers return null when a slot was never written. reKey moves the file from
 * the old key to the new one by rewriting every slot that already exists, all in one editor and
 * one apply.
 */
package com.peldefen.keybox.lib.prefs;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.peldefen.keybox.lib.misc.EmailInfo;
import com.peldefen.keybox.lib.util.BizCipherUtil;
import com.peldefen.keybox.utils.OpLogUtil;

import java.util.Arrays;

import me.jzn.alib.pref.MkPref;
import me.jzn.alib.pref.Pref;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.cipher.AES128Coder;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.StrUtil;

public class PrivatePref extends BasePref {

    /**
     * Holds encodeKeyToHash of the account key. equalsKeyHash compares against it, and reKey
     * rewrites it every time it runs.
     */
    private static final String PREF_ACC_KEY_HASH = "KEY_HASH";
    private static final String PREF_ACC_BDDISK_REFRESH_TOKEN = "BDDISK_REFRESH_TOKEN";

    public static final String PREF_ACC_TOKEN = "TOKEN";

    /**
     * The account key encrypted with the pattern key. PTN_KEYED holds the pattern key encrypted
     * with the account key, and PTN_HASH holds the hash of the pattern key.
     */
    public static final String PREF_ACC_PTN_TOKEN = "PTN_LOGIN_TOKEN";
    public static final String PREF_ACC_PTN_KEYED = "PTN_KEYED";
    public static final String PREF_ACC_PTN_HASH = "PTN_HASH";
    public static final String PREF_ACC_EXPORT_TOKEN = "EXPORT_TOKEN";
    public static final String PREF_ACC_AUTOFILL_TOKEN = "AUTOFILL_TOKEN";

    public static final String PREF_ACC_AUTO_BACKUP_EMAIL_INFO = "AUTO_BACKUP_EMAIL_INFO";

    @Deprecated
    public PrivatePref(String name){
        // If MkPref reports a changed master key, the change is logged and the file is opened once
        // more. A second failure is wrapped in UnableToRunHereException.
        try {
            mPref = new MkPref(name);
        } catch (MkPref.MasterKeyChangedExeption masterKeyChangedExeption) {
            OpLogUtil.log_mk_chg(name);
            try {
                mPref = new MkPref(name);
            } catch (MkPref.MasterKeyChangedExeption e) {
                // 不应该到这里来
                throw new UnableToRunHereException("旧的已经清除了", e);
            }
        }
    }

    public PrivatePref(Acc acc){
        // Uses the same retry as the name-based constructor, but takes the file name from the
        // account and logs the account value.
        String prefName = buildAccPrefName(acc, true);
        try {
            mPref = new MkPref(prefName);
        } catch (MkPref.MasterKeyChangedExeption masterKeyChangedExeption) {
            OpLogUtil.log_mk_chg(acc.value);
            try {
                mPref = new MkPref(prefName);
            } catch (MkPref.MasterKeyChangedExeption e) {
                // 不应该到这里来
                throw new UnableToRunHereException("旧的已经清除了", e);
            }
        }
    }

    /**
     * Writes raw bytes under any key; the parameter name does not limit which key is used.
     */
    public void putBytes(String bddiskRefreshToken, byte[] token) {
        mPref.set(bddiskRefreshToken, token);
    }

    public void setKeyHash(byte[] key) {
        byte[] keyHash = BizCipherUtil.encodeKeyToHash(key);
        mPref.set(PREF_ACC_KEY_HASH, keyHash);
    }

    public boolean equalsKeyHash(byte[] key) {
        byte[] keyHash = BizCipherUtil.encodeKeyToHash(key);
        byte[] savedKeyHashBytes = mPref.getBytes(PREF_ACC_KEY_HASH);
        // With no saved hash the stored side is null, so a non-null computed hash never matches.
        return Arrays.equals(keyHash, savedKeyHashBytes);
    }

    public void setAutofillToken(byte[] key) {
        byte[] autofill = BizCipherUtil.encodeKeyToToken(key);
        mPref.set(PREF_ACC_AUTOFILL_TOKEN, autofill);
    }

    /**
     * 1.possible not exist
     */
    public byte[] getKeyFromAutofillToken(){
        byte[] token = mPref.getBytes(PREF_ACC_AUTOFILL_TOKEN);
        if(token == null){
            return null;
        }
        return BizCipherUtil.decodeKeyFromToken(token);
    }

    public byte[] getToken() {
        return mPref.getBytes(PREF_ACC_TOKEN);
    }

    ///////Partition///////
    ///////Partition///////
    ///////Partition///////
    /**
     * 判断图案是否正确
     */
    public boolean equalsPtnHash(String ptnStr) {
        byte[] ptnKey = BizCipherUtil.encodePtnKey(ptnStr);
        // The pattern is first turned into a key, and that key is hashed, which is the form the
        // comparison expects in PTN_HASH.
        byte[] ptnKeyHash = BizCipherUtil.encodeKeyToHash(ptnKey);
        byte[] savedKeyHashBytes = mPref.getBytes(PREF_ACC_PTN_HASH);
        boolean isEqual = Arrays.equals(ptnKeyHash, savedKeyHashBytes);
        return isEqual;
    }

    /**
     * 使用图案打开真实的密码
     */
    public byte[] getKeyFromPtnToken(String ptnStr) {
        byte[] ptnKey = BizCipherUtil.encodePtnKey(ptnStr);
        byte[] ptnCipher = mPref.getBytes(PREF_ACC_PTN_TOKEN);
        // The pattern key decrypts the stored account key. equalsPtnHash checks the same derived
        // key, so it can confirm the pattern before this call.
        AES128Coder ptnCoder = new AES128Coder(ptnKey);
        return ptnCoder.decrypt(ptnCipher);
    }
    ///////Partition end///////
    ///////Partition end///////
    ///////Partition end///////

    /**
     * 输入旧密码，换到上一次已设置的新密码
     * 1.如果某个token没设置，将不处理
     */
    public void reKey(byte[] oldKey, byte[] newKey, Pwd newKdfPwd) {
        // user
        byte[] newHash = BizCipherUtil.encodeKeyToHash(newKey);

        // Every change goes into this one editor and is applied together at the end, so the reads
        // below still see the old values.
        SharedPreferences.Editor prefEdit = mPref.edit();
        // The key hash is replaced even when none of the tokens exist.
        Pref.putBytes(prefEdit, PrivatePref.PREF_ACC_KEY_HASH, newHash);

        // autofill token
        byte[] autofillIns = mPref.getBytes(PREF_ACC_AUTOFILL_TOKEN);
        if(autofillIns != null){
            // The token is rebuilt from the new key. The old value only signals that the slot
            // exists.
            autofillIns = BizCipherUtil.encodeKeyToToken(newKey);
            Pref.putBytes(prefEdit, PrivatePref.PREF_ACC_AUTOFILL_TOKEN, autofillIns);
        }

        // user token
        byte[] tokenIns = mPref.getBytes(PREF_ACC_TOKEN);
        if(tokenIns != null){ // 1.possible not exist
            tokenIns = BizCipherUtil.encodeKeyToToken(newKey);
            Pref.putBytes(prefEdit, PrivatePref.PREF_ACC_TOKEN, tokenIns);
        }

        // partition
        byte[] ptnInst = mPref.getBytes(PREF_ACC_PTN_TOKEN);
        if(ptnInst != null){ // 1.possible not exist
            byte[] ptnKeyed = mPref.getBytes(PREF_ACC_PTN_KEYED);

            // The pattern key is recovered with the old key, so oldKey must be the key that wrote
            // PTN_KEYED.
            AES128Coder aes128Coder = new AES128Coder(oldKey);
            byte[] ptnPlainKey = aes128Coder.decrypt(ptnKeyed);

            // save pattern token
            aes128Coder = new AES128Coder(ptnPlainKey);
            // The new account key is wrapped under the same pattern key, so PTN_HASH stays
            // unchanged and still matches.
            ptnInst = aes128Coder.encrypt(newKey);
            Pref.putBytes(prefEdit, PrivatePref.PREF_ACC_PTN_TOKEN, ptnInst);

            // save pattern keyed
            aes128Coder = new AES128Coder(newKey);
            ptnKeyed = aes128Coder.encrypt(ptnPlainKey);
            Pref.putBytes(prefEdit, PrivatePref.PREF_ACC_PTN_KEYED, ptnKeyed);
        }

        // 导出local用的token
        byte[] exportTokenIns = mPref.getBytes(PREF_ACC_EXPORT_TOKEN);
        if(exportTokenIns != null){ // 导出local的ins
            // Unlike the other tokens, this one is derived from newKdfPwd, not from newKey.
            byte[] exportKeyIns = BizCipherUtil.encodeExportKeyToPref(BizCipherUtil.encodeKeyToExport(newKdfPwd));
            Pref.putBytes(prefEdit, PrivatePref.PREF_ACC_EXPORT_TOKEN, exportKeyIns);
        }

        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        prefEdit.apply();
    }

    public byte[] getExportKey() {
        byte[] prefIns = mPref.getBytes(PREF_ACC_EXPORT_TOKEN);
        // Returns null when no export token was stored.
        if(prefIns != null) {
            return BizCipherUtil.decodeExportKeyFromPref(prefIns);
        }
        return null;
    }

    public EmailInfo getAutoBackupEmailInfo() {
        String json = mPref.get(PREF_ACC_AUTO_BACKUP_EMAIL_INFO);
        if(json == null){
            return null;
        }
        EmailInfo emailInfo = JSON.parseObject(json, EmailInfo.class);
        // The password is stored as the hex of a token and is decoded back to UTF-8 plaintext
        // before being returned. The other fields come straight from the JSON.
        if(emailInfo.pass != null){
            byte[] passBytes = ByteUtil.fromHex(emailInfo.pass);
            passBytes = BizCipherUtil.decodeKeyFromToken(passBytes);
            emailInfo.pass = StrUtil.newUtf8(passBytes);
        }
        return emailInfo;
    }
}
