/*
 * Repairs master-key prefs left by app versions 24300 to 24499, where an extra pref named
 * keybox_mk__default sits beside keybox_mk_default. _updateErrorMkPref picks one of four outcomes
 * from whether each pref exists and holds a device key. Only when both hold one does
 * _mergeErrorPrefAndDb run: it records the extra device key in keybox_mk_legacy, re-encrypts each
 * account's tokens under the kept device key through __procssTokenAndDb and __rightToken, and
 * copies the account history across. removeEmptyPrefs separately clears keybox_plain_ and
 * keybox_mk_ prefs that hold no entries.
 */
package com.peldefen.keybox.utils.legacy;

import com.peldefen.keybox.lib.prefs.PrivatePref;
import com.peldefen.keybox.lib.util.BizCipherUtil;
import com.peldefen.keybox.lib.util.BizUtil;
import com.peldefen.keybox.lib.util.MiscUtil;
import com.peldefen.keybox.utils.OpLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.JoinUtil;
import me.jzn.core.utils.StrUtil;
import me.jzn.framework.AppStatus;

class LegacySysUtil24300 {

    /** 合并时在keybox_mk_legacy中记录错误device key所用的键 */
    public static final String KEY_ERROR_DEVICE_KEY_24300 = "DEVICE_KEY_24300";

    /**
     * Keys inside the master-key prefs: the current account, the account history set, and the
     * device key stored as a hex string.
     */
    private static final String PREF_SYS_ACC = "ACC";
    private static final String PREF_SYS_ACC_HIST = "ACC_HIST";
    private static final String PREF_SYS_DEVICEKEY = "DEVICEKEY";

    /**
     * 旧版本号在24300到24500之间时，处理错误生成的keybox_mk__default。
     *
     * 1、keybox_mk__default 错误生成的
     * 2、keybox_mk_default 原始值
     *
     * 1.原始pref不存在，则把错误的重命名为原始的
     * 2.原始pref没有device key，则舍弃原始的，用错误的替代
     * 3.错误的没有device key，则舍弃错误的
     * 4.都有device key，则合并二者
     * */
    public static void _updateErrorMkPref(AppStatus status) {
        int oldVerCode = status.getOldVer();
        // The range is half-open, so 24300 and 24499 run the repair and 24500 returns at once.
        if (!(oldVerCode >= 24300 && oldVerCode < 24500)) return;

        File errorPrefFile = AndrPathUtil.getPrefFile("keybox_mk__default");
        if (!errorPrefFile.exists()) return;

        // With no original file, the extra pref just takes the original name and nothing is
        // merged.
        if (!AndrPathUtil.getPrefFile("keybox_mk_default").exists()) {
            try {
                MkPref errorPref = new MkPref("keybox_mk__default");
                errorPref.rename("keybox_mk_default");
            } catch (MkPref.MasterKeyChangedExeption e) {
                OpLogUtil.log_mk_chg("keybox_mk__default");
                throw new UnableToRunHereException("master key变化了", e);
            }
            return;
        }

        try {
            MkPref errorPref = new MkPref("keybox_mk__default");
            MkPref mkPref = new MkPref("keybox_mk_default");
            // The original's device key is checked first; if it is missing, the original is
            // cleared and the extra pref is renamed over it, and only otherwise is the extra
            // pref's key checked.
            if (mkPref.get(PREF_SYS_DEVICEKEY) == null) {
                //不存在则拿错误的作为正常的
                mkPref.clear();
                errorPref.rename("keybox_mk_default");
                ALib.log().error("default没有DEVICE KEY,舍弃，把_default pref的当作好用的");
            } else if (errorPref.get(PREF_SYS_DEVICEKEY) == null) {
                //__default的没用
                errorPref.clear();
                ALib.log().error("_default没有DEVICE KEY,直接舍弃吧");
            } else {
                ALib.log().error("两个都有DEVICE KEY,需要合并二者。");
                //合并pref,能解析的token转成原始device key加密的,其他log出来
                _mergeErrorPrefAndDb(mkPref, errorPref);

                ALib.log().error("合并pref成功！\n");
                ALib.log().error("======为了以防万一，删除errorpref前打印 =========");
                // Every entry of the extra pref is logged as key=value before clear, because clear
                // drops whatever the merge did not copy.
                Map<String, ?> all = errorPref.getAll();
                List<String> entryList = new ArrayList<>();
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    entryList.add(entry.getKey()+"="+entry.getValue());
                }
                ALib.log().error(JoinUtil.join("\n", entryList));
                errorPref.clear();
                ALib.log().error("====== 删除errorpref成功 =========");
            }
        } catch (MkPref.MasterKeyChangedExeption e) {
            OpLogUtil.log_mk_chg("--");
            //不应该发生
            throw new UnableToRunHereException("master key变化了", e);
        }
    }

    /** 把default和error的pref合并成一个 */
    private static void _mergeErrorPrefAndDb(MkPref mkPref, MkPref errorMkPref) {
        // Neither key is null here, since the caller only merges when both prefs hold DEVICEKEY.
        byte[] deviceKey0 = __getDeviceKey(mkPref);
        //key__default的deviceKey
        String deviceKey__default = KEY_ERROR_DEVICE_KEY_24300;
        byte[] deviceKey__default1 = __getDeviceKey(errorMkPref);
        try {
            // The extra device key is kept in hex under KEY_ERROR_DEVICE_KEY_24300; a master key
            // change at this point is treated as impossible.
            MkPref logPref = new MkPref("keybox_mk_legacy");
            logPref.set(new String[]{deviceKey__default, ByteUtil.toHex(deviceKey__default1)});
        } catch (MkPref.MasterKeyChangedExeption e) {
            throw new ShouldNotRunHereException(e);
        }


        // Account and history come from the extra pref; if its history yields no accounts, nothing
        // below runs, so ACC is not copied either.
        String acc1 = errorMkPref.get(PREF_SYS_ACC);
        Set<String> accSet = errorMkPref.getStringSet(PREF_SYS_ACC_HIST, new HashSet<>());
        List<Acc> accList = BizUtil.getAccHistFromPref(accSet);
        if (accList.size() > 0) {
            Set<String> destAccSet = mkPref.getStringSet(PREF_SYS_ACC_HIST, new HashSet<>());
            for (Acc acc : accList) {
                // Each account's private pref may hold three tokens, and each one is handled on
                // its own.
                Pref pref__ = new PrivatePref(acc).getPref();
                __procssTokenAndDb(acc.value, deviceKey0, deviceKey__default1, pref__, "TOKEN");
                __procssTokenAndDb(acc.value, deviceKey0, deviceKey__default1, pref__, "AUTOFILL_TOKEN");
                __procssTokenAndDb(acc.value, deviceKey0, deviceKey__default1, pref__, "EXPORT_TOKEN");

                //错误的bizPref存在的就保留加入set
                if (!destAccSet.contains("0:"+acc.asString())) {
                    destAccSet = BizUtil.putAccHistToPref(acc, destAccSet);
                }
            }
            // The merged history and the extra pref's current account overwrite the kept pref's
            // values.
            if (destAccSet.size() > 0) {
                mkPref.set(PREF_SYS_ACC_HIST, destAccSet);
            }
            if (acc1 != null) {
                mkPref.set(new String[]{PREF_SYS_ACC, acc1});
            }
        }
    }

    private static byte[] __getDeviceKey(MkPref pref) {
        // Returns the decoded bytes, or null when the pref has no device key.
        String deviceKeyHex = pref.get(PREF_SYS_DEVICEKEY);
        if (deviceKeyHex != null) {
            return ByteUtil.fromHex(deviceKeyHex);
        }
        return null;
    }

    /**
     * @param error_dkey __default中的device key
     * @param errPref1 __default对应账号的pref
     * */
    private static void __procssTokenAndDb(String acc, byte[] dkey, byte[] error_dkey,
                                           Pref errPref1, String tokenName) {
        // A missing token is skipped. The token is rewritten only when __rightToken returns bytes
        // that differ from the stored ones; a null result, or the unchanged token that the kept
        // key already reads, is only logged.
        byte[] token1 = errPref1.getBytes(tokenName);
        if (token1 == null) return;

        byte[] newToken1 = __rightToken(dkey, error_dkey, token1);
        if (newToken1 != null && !Arrays.equals(newToken1, token1)) {
            byte[] dbKey = BizCipherUtil.decodeKeyFromToken(newToken1);
            //确保是一致的key
            if (!"EXPORT_TOKEN".equals(tokenName)) {
                byte[] origKey = new AES128Coder(error_dkey, BaseCipherCoder.CipherMode.CBC).decrypt(token1);
                dkey = MiscUtil.removeRandom(origKey, 3);
                if (!Arrays.equals(dbKey, dkey)) throw new ShouldNotRunHereException("新旧token中解析出来的key不一样!");
            }
            errPref1.set(tokenName, newToken1);
        } else {
            //可能没用了或者没机会被触碰也可能错误的。。统一记录。
            ALib.log().error(acc+" NOT replaced!");
        }
    }

    private static byte[] __rightToken(byte[] deviceKey, byte[] error_deviceKey, byte[] token) {
        try {
            // When the extra key decrypts the token, the same plaintext, random part included, is
            // encrypted under the kept key, so only the wrapping key changes.
            byte[] origKey = new AES128Coder(error_deviceKey, BaseCipherCoder.CipherMode.CBC).decrypt(token);
            byte[] originPwdWithRand = origKey;

            MiscUtil.removeRandom(origKey, 3);
            ALib.log().error("_default.deviceKey可以解析某个token");
            return new AES128Coder(deviceKey, BaseCipherCoder.CipherMode.CBC).encrypt(originPwdWithRand);
        } catch (Throwable e) {
            // A ShouldNotRunHereException is first unwrapped to its cause. Only a
            // BadPaddingException leads to a trial decrypt with the kept key, and if that works
            // the token is returned unchanged.
            Throwable e1 = e;
            if (e1 instanceof ShouldNotRunHereException) e1 = e.getCause();
            if (e1 instanceof BadPaddingException) {
                //原key是对的，直接使用
                try {
                    new AES128Coder(deviceKey, BaseCipherCoder.CipherMode.CBC).decrypt(token);
                    ALib.log().error("原deviceKey可以解析某个token正确");
                    return token;
                } catch (Throwable e2) {
                    ALib.log().error("新旧deviceKey都无法解析的token", e1);
                }
            } else {
                ALib.log().error("解析token错误", e1);
            }
        }
        // Null means neither key could read the token, or another error occurred.
        return null;
    }

    private static byte[] __encodeToDbKey(Pwd pwd, byte[] deviceKey) {
        // The result is an HMAC-SHA256 of the password's UTF-8 bytes, keyed with the device key,
        // giving 32 bytes.
        byte[] utf8Bytes = StrUtil.bytesUtf8(pwd.asString());
        return HashUtil.hmac(HashUtil.HashType.SHA256, utf8Bytes, deviceKey);
    }

    /** 删除内容为空的pref */
    public static void removeEmptyPrefs() {
        File[] files = AndrPathUtil.getPrefDir().listFiles();
        for (File file : files) {
            String fileName = file.getName();
            // The pref name is the file name minus its last four characters, e.g.
            // keybox_mk_default.xml gives keybox_mk_default.
            String prefName = fileName.substring(0, fileName.length() - 4);
            Pref pref = null;
            //只处理keybox_plain_和keybox_mk_开头的pref
            if (prefName.startsWith("keybox_plain_")) {
                pref = new Pref(prefName);
            } else if (prefName.startsWith("keybox_mk_")) {
                // Master-key prefs that cannot be opened after a master key change are left
                // untouched, as are files with other prefixes.
                try {
                    pref = new MkPref(prefName);
                } catch (MkPref.MasterKeyChangedExeption e) {
                    continue;
                }
            }
            if (pref != null) {
                if (pref.getAll().size() == 0) {
                    pref.clear();
                }
            }
        }
    }
}
