/*
 * Low-level helpers for the encrypted database: AES encryption of values with a caller-supplied
 * key, in hex-text or raw-byte form; hashing of table, column and index names into stored
 * identifiers; and derivation of a key from caller bytes and the device key. AuxDbCipherUtil and
 * DbCipherHelper build on these.
 */
package com.peldefen.keybox.lib.repo.db.inner.util;

import android.support.annotation.RestrictTo;

import com.peldefen.keybox.lib.GlobalInjection;
import com.peldefen.keybox.lib.repo.db.inner.DbInfo;
import com.peldefen.keybox.lib.util.CipherUtil;
import com.peldefen.keybox.lib.util.DeviceKeyUtil;

import me.xqs.core.utils.ByteUtil;
import me.xqs.core.utils.HashUtil;
import me.xqs.core.utils.StrUtil;

/**
 * 数据库加解密工具类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DbCipherUtil {

    /**
     * 加密后转为16进制字符串保存
     * */
    public static final String encodeValueToDb(byte[] key, String value) {
        // Order is UTF-8 bytes, then AES with key, then hex text.
        byte[] cryText = CipherUtil.encodeAes(key, StrUtil.bytesUtf8(value));
        String hex = ByteUtil.toHexString(cryText);
        return hex;
    }

    /**
     * Returns raw ciphertext; encodeContentValues hex-encodes it before storing.
     */
    public static final byte[] encodeValueToDb(byte[] key, byte[] value) {
        byte[] cryBuf = CipherUtil.encodeAes(key, value);
        return cryBuf;
    }

    /**
     * @param value 16进制字符串形式保存的
     */
    public static final String decodeValueFromDb(byte[] key, String value) {
        // Exact inverse of the String encoder: hex to bytes, AES decryption, then UTF-8 decoding.
        return StrUtil.newUtf8(CipherUtil.decodeAes(key, ByteUtil.fromHex(value)));
    }

    public static final byte[] decodeValueFromDb(byte[] key, byte[] value) {
        byte[] cryBuf = CipherUtil.decodeAes(key, value);
        return cryBuf;
    }

    /**
     * name must not be null, since equals is called on it. Only "rowid" passes through unchanged.
     */
    public static final String hashForDb(String name) {
        if (name.equals(DbInfo.DbColumn.ROW_ID)) {
            return DbInfo.DbColumn.ROW_ID;
        } else {
            return hash4(name);
        }
    }

    /**
     * 4字节的hash值(字符串), 用在所有表名, 字段名前缀
     * 每个hash值前会加一个字母
     */
    private static final String hash4(String value) {
        // The leading "a" keeps the identifier from starting with a digit, which hex output can
        // do.
        return "a" + ByteUtil.toHexString(HashUtil.hash(HashUtil.HashType.CRC32, StrUtil.bytesUtf8(value)));
    }

    public static byte[] hashKeyToDb(byte[] key) {
        // HMAC-SHA256 over key and the device key is cut to 16 bytes and then encrypted with
        // GlobalInjection.aes(), so the result depends on the device key as well as on key.
        return GlobalInjection.aes()
                .encrypt(ByteUtil.cutBytes(16,
                        HashUtil.hmac(HashUtil.HashType.SHA256,key, DeviceKeyUtil.getDeviceKey())));
    }

}
