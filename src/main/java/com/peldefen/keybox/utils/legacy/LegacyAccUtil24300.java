/*
 * Repairs account data that was encrypted with a wrong device key, whose hex may be kept under
 * DEVICE_KEY_24300 in the legacy MkPref. For password login, update24300 derives the database key
 * from the password with both the wrong and the current device key. It then rekeys the database
 * from the first key to the second and rewrites the hashes and tokens in the account's private
 * pref. For pattern login, updatePtnKey24300 decodes the supplied token with the current seed, or
 * failing that with the wrong device key, and rebuilds the stored pattern entries when the result
 * matches the key hash. _rebuildPtn serves both paths.
 */
package com.peldefen.keybox.utils.legacy;

import android.content.SharedPreferences;

import com.peldefen.keybox.db.v2.DbManager;
import com.peldefen.keybox.intfs.SqlManager;
import com.peldefen.keybox.lib.GlobalDi;
import com.peldefen.keybox.lib.prefs.PrivatePref;
import com.peldefen.keybox.lib.util.BizCipherUtil;
import com.peldefen.keybox.lib.util.MiscUtil;
import com.peldefen.keybox.lib.util.PrefUtil;

import java.util.Arrays;

import javax.crypto.BadPaddingException;

import me.jzn.alib.ALib;
import me.jzn.alib.pref.MkPref;
import me.jzn.alib.pref.Pref;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.cipher.AES128Coder;
import me.jzn.core.cipher.BaseCipherCoder;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.StrUtil;

/**
 * 修复24300版本用错误的devKey加密的数据。
 */
class LegacyAccUtil24300 {
    /**
     * 24300的时候，ptnToken可能是用错误的devKey加密的，需要修订。
     *
     * 流程：
     * 1.ptnToken与keyHash相符，原样返回
     * 2.先用当前的token seed解析，不行就用pref_legacy里“DEVICE_KEY_24300”的旧devKey解析
     * 3.解出的key与keyHash相符，则重建ptn并返回该key，否则原样返回ptnToken
     */
    public static byte[] updatePtnKey24300(Acc acc, byte[] ptnToken) {
        PrivatePref accPref = new PrivatePref(acc);
        // Without a private pref file there is nothing to compare against, so the input is
        // returned unchanged.
        if (!AndrPathUtil.getPrefFile(accPref.getPrefName()).exists()){
            return ptnToken;
        }
        // A value that already matches the key hash is a valid key rather than a token, and needs
        // no repair.
        if (accPref.equalsKeyHash(ptnToken)){
            return ptnToken;
        }
        ALib.log().error("ptnToken与keyhash不符，可能是token");

        byte[] tokenKey;
        //先判断能否用当前的token seed解开
        try {
            tokenKey = BizCipherUtil.decodeKeyFromToken(ptnToken);
            ALib.log().error("ptnToken与keyhash不符，确实是token");
        } catch (Throwable e) {
            // The decoder may wrap the cipher failure, so the cause is unwrapped before testing
            // for BadPaddingException.
            if (e instanceof ShouldNotRunHereException){
                e = e.getCause();
            }
            if (e instanceof BadPaddingException){
                //那么ptnToken是errorKey加密的
                byte[] errorKey = _findDeviceKeyFromLegacyPref();
                if (errorKey == null){
                    throw new IllegalStateException("不能解ptntoken，而且没有pref_legacy.devkey");
                }
                byte[] rightKey = PrefUtil.getDeviceKey();
                if (rightKey == null){
                    ALib.log().error("升级后，deviceKey不能为null");
                    return ptnToken;
                }

                // If both keys are equal, the wrong key has effectively just failed, so a second
                // attempt with it is skipped.
                if (!Arrays.equals(rightKey, errorKey)){
                    ALib.log().error("ptnKey可能是token，而且新的devKey不能解析，用旧的dev试试!");
                    AES128Coder errorCoder = new AES128Coder(errorKey, BaseCipherCoder.CipherMode.CBC);
                    try {
                        byte[] encryptedPtnKey = errorCoder.decrypt(ptnToken);
                        // Decrypts with AES-128 in CBC mode under the wrong key, then passes the
                        // result through MiscUtil.removeRandom with 3 to obtain the token key.
                        tokenKey = MiscUtil.removeRandom(encryptedPtnKey, 3);
                        ALib.log().error("ptnKey可能是token，旧的dev可以解析!");
                    }catch (Throwable e2){
                        //2个device解tokenKey都不行
                        throw new ShouldNotRunHereException("ptnKey两个deviceKey都不可解!", e2);
                    }
                }else{
                    ALib.log().error("升级后devKey=errorDevKey，错误");
                    return ptnToken;
                }
            }else{
                //理论上应该都是BadPadding时
                throw new ShouldNotRunHereException("解析ptnKey未知错误!", e);
            }
        }

        //判断tokenKey是否与keyHash相符
        if (tokenKey!= null && accPref.equalsKeyHash(tokenKey)){
            ALib.log().error("ptnKey格式错误，重新修订privpref.ptnToken!");
            // ptnToken is passed as the key that unlocks the stored PTN_KEYED, and tokenKey
            // becomes the key the rebuilt entries are bound to.
            _rebuildPtn(accPref.getPref(), ptnToken, tokenKey);
            ALib.log().error("修订privpref.ptnToken完成，此时ptn=errorDevK且=keyhash");
            return tokenKey;
        }else{
            ALib.log().error("您输入的图案密码可能是错的，或者程序出错了");
        }

        return ptnToken;
    }

    /**
     * 24300的时候，原来可能是errorKey加密的，需要变成rightKey
     * 流程：
     * 1.在mkPref中，找“DEVICE_KEY_24300”
     * 2.若没有找到，可不处理，那default.key应该是正确的
     */
    public static void update24300(String accName, Pwd pwd){
        // With no stored wrong key, the default device key was used all along, so nothing changes.
        byte[] errorKey = _findDeviceKeyFromLegacyPref();
        if (errorKey == null){
            //那么default.key应该是正确的，不要动就好
            return;
        }
        byte[] rightKey = PrefUtil.getDeviceKey();
        if (rightKey == null){
            ALib.log().error("升级后，deviceKey不能为null");
            return;
        }

        // Rekeys only when the two keys differ; identical keys are logged and left alone.
        if (!Arrays.equals(rightKey, errorKey)) {
            _rekeyToRight(accName, pwd, errorKey, rightKey);
        }else{
            //errorKey都等于rightKey，有错误，不必再纠结了
            ALib.log().error("升级后devKey=errorDevKey，错误");
        }
    }

    private static void _rekeyToRight(String accName, Pwd pwd, byte[] errorKey, byte[] rightKey) {
        // The wrong key must open the database and the right key must not. If the manager is not a
        // DbManager or its file is absent, _isDbKeyOk returns true for both keys and
        // UnableToRunHereException is thrown.
        byte[] dbKey = _encodeToDbKey(pwd, errorKey);
        if (!_isDbKeyOk(accName, dbKey)){
            ALib.log().error("密码登录的时候，pref_legacy.devKey不适合DB，忽略. 那么default.devicekey应该是正确的。更新结束");
            return;
        }

        byte[] rightDbKey = _encodeToDbKey(pwd, rightKey);
        if (_isDbKeyOk(accName, rightDbKey)){
            throw new UnableToRunHereException("新旧 devKey都适合DB，不可能的事");
        }

        //先把error rekey到正确的dbkey上
        DbManager sqlManager = (DbManager) GlobalDi.newSqlDb(accName, dbKey);
        try {
            sqlManager.reKey(rightDbKey);
            // Checking validity right after reKey makes a failed rekey throw before the private
            // pref is rewritten.
            if (!sqlManager.isValidUser()){
                throw new ShouldNotRunHereException("errorKey -> okKey失败!");
            }
        } finally {
            CommUtil.close(sqlManager);
        }
        Acc acc = new Acc(accName);
        ALib.log().error("errorKey -> okKey成功!next:修订privPref");

        //然后修复priv内部各种ID Token之类的
        _rebuildPrivPref(acc, pwd, dbKey);

        ALib.log().error("修订privPref成功!");
    }

    private static void _rebuildPrivPref(Acc acc, Pwd pwd, byte[] errDbKey) {
        PrivatePref pp = new PrivatePref(acc);
        Pref pref = pp.getPref();
        // Each entry is rewritten only when present, from the database key that BizCipherUtil
        // derives from the password.
        if (pref.get("KEY_HASH") != null) {
            pref.set("KEY_HASH", BizCipherUtil.encodeKeyToHash(BizCipherUtil.encodePwdToDbKey(pwd)));
        }
        if (pref.get("TOKEN") != null) {
            pref.set("TOKEN", BizCipherUtil.encodeKeyToToken(BizCipherUtil.encodePwdToDbKey(pwd)));
        }
        if (pref.get("AUTOFILL_TOKEN") != null) {
            pref.set("AUTOFILL_TOKEN", BizCipherUtil.encodeKeyToToken(BizCipherUtil.encodePwdToDbKey(pwd)));
        }
        if (pref.get("EXPORT_TOKEN") != null){
            pref.set("EXPORT_TOKEN", BizCipherUtil.encodeExportKeyToPref(
                    BizCipherUtil.encodeKeyToExport(pwd)));
        }
        // Pattern data is kept as is when the password-derived key decrypts PTN_KEYED to a key
        // whose hash equals PTN_HASH.
        if (pref.get("PTN_LOGIN_TOKEN") != null) {
            byte[] dbKey = BizCipherUtil.encodePwdToDbKey(pwd);
            byte[] ptnKeyed = pref.getBytes("PTN_KEYED");

            AES128Coder coder = new AES128Coder(dbKey);
            try {
                byte[] tokenKey = coder.decrypt(ptnKeyed);
                byte[] ptnHash = pref.getBytes("PTN_HASH");
                if (Arrays.equals(BizCipherUtil.encodeKeyToHash(tokenKey), ptnHash)) {
                    //ptntoken已经可以被pwd解析，不需要修订
                    ALib.log().error("ptntoken已经可以被pwd解析，无需修订ptn");
                } else {
                    // The handler below catches this exception too, so a hash mismatch also leads
                    // to a rebuild with errDbKey.
                    throw new IllegalStateException("能解析ptn，但是解析出来的ptnKey跟ptnhash不一致");
                }
            } catch (Throwable e) {
                //ptntoken不能被pwd解析，用errDbKey重建ptn
                _rebuildPtn(pref, errDbKey, dbKey);
                ALib.log().error("ptntoken不能被pwd解析，修订ptn完毕");
            }
        }
    }

    /**
     * 用errDbKey解出ptnKey，再用ptnKey和tokenKey重建PTN_LOGIN_TOKEN与PTN_KEYED
     */
    private static final void _rebuildPtn(Pref pref, byte[] errDbKey, byte[] tokenKey) {
        byte[] ptnKeyed = pref.getBytes("PTN_KEYED");
        // The pattern key is recovered with errDbKey; if decrypt throws, nothing has been written
        // yet.
        byte[] ptnKey = new AES128Coder(errDbKey)
                .decrypt(ptnKeyed);

        // Both entries go through one editor and one apply, so they are written together.
        // PTN_LOGIN_TOKEN holds tokenKey encrypted under ptnKey, and PTN_KEYED holds ptnKey
        // encrypted under tokenKey.
        SharedPreferences.Editor editor = pref.edit();
        //ptnKey加密tokenKey
        Pref.putBytes(editor, "PTN_LOGIN_TOKEN", new AES128Coder(ptnKey).encrypt(tokenKey));
        //ptnKey受到了tokenKey的保护
        Pref.putBytes(editor, "PTN_KEYED", new AES128Coder(tokenKey).encrypt(ptnKey));
        editor.apply();
    }

    private static byte[] _encodeToDbKey(Pwd pwd, byte[] deviceKey) {
        // HMAC-SHA256 over the UTF-8 password bytes and the given device key yields a 32-byte
        // database key tied to that device key.
        byte[] pwdBytes = StrUtil.bytesUtf8(pwd.asString());
        return HashUtil.hmac(HashUtil.HashType.SHA256, pwdBytes, deviceKey);
    }

    /**
     * Returns true when there is nothing to check: a non-V2 manager, or a V2 database file that
     * does not exist yet. Only an existing V2 database is tested with isValidUser, and the manager
     * is always closed.
     */
    private static boolean _isDbKeyOk(String accName, byte[] dbKey) {
        SqlManager sqlManager = GlobalDi.newSqlDb(accName, dbKey);
        try {
            if (!(sqlManager instanceof DbManager)) {
                return true;//非DBV2，不用检查
            }
            String realDbName = ((DbManager) sqlManager).getDbName();
            if (!AndrPathUtil.getDbFile(realDbName).exists()) {
                return true;//还没创建，那么就随便用吧
            }
            return ((DbManager) sqlManager).isValidUser();
        } finally {
            CommUtil.close(sqlManager);
        }
    }

    //找不到时返回null
    private static byte[] _findDeviceKeyFromLegacyPref(){
        // Returns the wrong device key decoded from hex, or null when the legacy pref file or the
        // entry is missing. A changed master key is rethrown as ShouldNotRunHereException.
        if (!AndrPathUtil.getPrefFile(LegacySysPrefUtil.PREF_LEGACY_NAME).exists()) {
            return null;
        }
        try {
            MkPref sysPref = new MkPref(LegacySysPrefUtil.PREF_LEGACY_NAME);
            String devKeyHex = sysPref.get("DEVICE_KEY_24300");
            if (devKeyHex == null) {
                return null;
            }
            return ByteUtil.fromHex(devKeyHex);
        }catch (MkPref.MasterKeyChangedExeption e){
            throw new ShouldNotRunHereException(e);
        }
    }

}
