package com.peldefen.keybox.lib.util;

import app.crypto.key.AesKeySpec;
import app.keybox.util.AesKeyHolder;

import java.io.File;
import java.io.FileNotFoundException;

import me.jzn.core.beans.Pwd;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.StrUtil;

/**
 * 系统中所有的直接操作密钥字节的方法
 *
 */
public class BizCipherUtil {
    /**
     * Number of random bytes added before encryption and removed after decryption. Encode and
     * decode must agree, so changing it leaves tokens already stored undecodable.
     */
    private final static int MAGIC_LEN = 3;

    /*********** 关于token **************/

    /**
     * Y: 本地加密
     * 把已经生成的key编码为token
     * @param srcKey
     * @return
     */
    public static byte[] encodeKeyToToken(byte[] srcKey) {
        // Tokens and export keys kept in pref share the same local encoding.
        return _encodeTokenLocal(srcKey);
    }

    /**
     * 把token反编码成key
     * @param token
     * @return
     */
    public static byte[] decodeKeyFromToken(byte[] token) {
        return _decodeTokenLocal(token);
    }

    /**
     * 把生成的key保存到pref前编码
     * @param srcKey
     * @return
     */
    public static byte[] encodeExportKeyToPref(byte[] srcKey) {
        return _encodeTokenLocal(srcKey);
    }

    /**
     * 从pref取出key后解码
     * @param encodedKey
     * @return
     */
    public static byte[] decodeExportKeyFromPref(byte[] encodedKey) {
        return _decodeTokenLocal(encodedKey);
    }

    /**
     * 根据用户口令编码数据库密码
     * 用设备标识编码用户口令
     * @param pwd
     * @return
     */
    public static byte[] encodePwdToDbKey(Pwd pwd) {
        // The database key depends on the device key, so a new device key gives a different
        // database key for the same password.
        byte[] deviceKey = DeviceKeyUtil.getDeviceKey();
        byte[] tmp = StrUtil.bytesUtf8(pwd.asString());
        // HMAC-SHA256, so the result is always 32 bytes.
        return HashUtil.hmac(HashUtil.HashType.SHA256, tmp, deviceKey);
    }

    /**
     * 用SHA256哈希用户口令，得到导出用的key
     * @param pwd
     * @return
     */
    public static byte[] encodeKeyToExport(Pwd pwd) {
        // No salt and no device input, so the same password gives the same export key on every
        // device.
        byte[] tmp = StrUtil.bytesUtf8(pwd.asString());
        return HashUtil.hash(HashUtil.HashType.SHA256, tmp);
    }

    /**
     * 编码模式key为内部使用的密码
     * @param key
     * @return
     */
    public static byte[] encodePtnKey(String key) {
        byte[] tmp = StrUtil.bytesUtf8(key);
        return HashUtil.hash(HashUtil.HashType.SHA256, tmp);
    }

    /**
     * 将key编码用于登录hash
     *
     *
     * @param srcKey
     * @return
     */
    public static byte[] encodeKeyToHash(byte[] srcKey) {
        // Hashes the key bytes as given into a 32-byte SHA-256 digest.
        byte[] tmp = srcKey;
        return HashUtil.hash(HashUtil.HashType.SHA256, tmp);
    }

    /**
     ================  Based on RSA ==============================
     * */

    /**
     * 客户端不支持，调用即抛异常
     * @param srcKey
     * @return
     */
    public static String encodeExportKeyToEmail(byte[] srcKey) {
        throw new ShouldNotRunHereException("客户端没有私钥，无法解密");
    }

    /**
     * 客户端不支持，调用即抛异常
     * @param ver
     * @param file
     * @param passwd
     * @param device
     * @param comments
     * @return
     */
    public static byte[] decodeExportKeyFromEmail(String ver, File file,
                                                  String passwd, String device,
                                                  String comments
    ) throws FileNotFoundException {
        throw new ShouldNotRunHereException("客户端没有私钥，无法解密");
    }

    /*********** private ****************/

    private static byte[] _encodeTokenLocal(byte[] srcKey) {
        byte[] tmp = MiscUtil.addRandom(srcKey, MAGIC_LEN);
        return new AesKeySpec(DeviceKeyUtil.getDeviceKey(), AesKeySpec.MODE_CBC).encrypt(tmp);
    }

    private static byte[] _decodeTokenLocal(byte[] encodedKey) {
        byte[] tmp = new AesKeySpec(DeviceKeyUtil.getDeviceKey(), AesKeySpec.MODE_CBC).decrypt(encodedKey);
        return MiscUtil.removeRandom(tmp, MAGIC_LEN);
    }

    /**
     * Same layout as the local pair, but encrypted with the app's common AES key instead of the
     * device one.
     */
    private static byte[] _encodeTokenPub(byte[] srcKey) {
        byte[] tmp = MiscUtil.addRandom(srcKey, MAGIC_LEN);
        return AesKeyHolder.aesKey.encrypt(tmp);
    }

    private static byte[] _decodeTokenPub(byte[] encodedKey) {
        byte[] tmp = AesKeyHolder.aesKey.decrypt(encodedKey);
        return MiscUtil.removeRandom(tmp, MAGIC_LEN);
    }

}
