/*
 * Supplies the device key used by the local token and database-key encoders. A key already stored
 * in preferences is returned first; otherwise debug builds get a fixed value and release builds
 * generate a new one. A generated key is an HMAC-SHA256 of the package name plus a random UUID,
 * cut to 8 bytes. It is saved to preferences along with a write-once, RSA-encrypted copy in
 * private storage.
 */
package com.peldefen.keybox.lib.util;

import com.peldefen.keybox.utils.OpLogUtil;

import java.io.File;
import java.io.IOException;
import java.security.cert.Certificate;
import java.util.UUID;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AndrUtil;
import me.jzn.core.cipher.rsa.RsaPubKeyCoder;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.FileUtil;
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.StrUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceKeyUtil {

    private final static Logger log = LoggerFactory.getLogger(DeviceKeyUtil.class);

    /**
     * 获取设备唯一key
     *
     * !!!注意：不要输出到日志及控制台
     * @return  设备唯一key
     */
    public final static byte[] getDeviceKey() {
        /** 先查存在不 */
        byte[] webKey = PrefUtil.getDeviceKey();
        // The raw key is random on every call, so the device key stays stable only through this
        // stored copy.
        if (webKey != null) {
            return webKey;
        }

        // Debug builds with no stored key return a constant and persist nothing.
        if (ALib.isDebug()) {
            return StrUtil.bytesAscii("12345678");
        }
        
        webKey = hash(getRawDeviceKey());

        /** 保存到pref，并写一份副本到私有文件夹中 */
        PrefUtil.setDeviceKey(webKey);
        _writeDeviceKey(webKey);

        /** 首次创建了新的device key */
        OpLogUtil.log_new_dev_key();

        return webKey;
    }

    /**
     * 该文件为用apk签名证书公钥加密的devicekey
     * 作用：副本，文件已存在时不覆盖
     *
     *  NEVER_WRITE_THIS.txt
     */
    private final static void _writeDeviceKey(byte[] deviceKey) {
        // Written only once: an existing file is kept, and a new file is marked read-only after
        // writing.
        File file = new File(ALib.app().getFilesDir(), ".NEVER_WRITE_THIS.txt");
        if (file.exists()) {
            return;
        }

        /** 用签名证书的公钥加密 */
        Certificate cert = AndrUtil.getApkSignCert();
        // Encrypted with the APK signing certificate's public key and stored as hex; a write
        // failure is logged rather than thrown.
        byte[] enc = new RsaPubKeyCoder(cert.getPublicKey()).encrypt(deviceKey);
        String encStr = ByteUtil.toHex(enc);
        try {
            FileUtil.write(file, StrUtil.bytesUtf8(encStr));
            file.setWritable(false);
        } catch (IOException e) {
            ALib.log().error("写NEVER_WRITE_THIS出错:", e);
        }
    }

    /**
     * 生成原始的设备key，每次调用随机生成
     *
     * @return
     */
    private final static String getRawDeviceKey() {
        /** 临时用UUID */
        String rawKey = "UUID:" + UUID.randomUUID();

        return rawKey;
    }

    private final static byte[] hash(String rawKey) {
        /** 加包名做区别 */
        String pkg = ALib.app().getPackageName();
        // The package name is prefixed to the raw key and also serves as the HMAC key.
        byte[] key = StrUtil.bytesUtf8(pkg + rawKey);
        byte[] salt = StrUtil.bytesUtf8(pkg);
        /** truncate to 8 bytes */
        return ByteUtil.cutBytes(8, HashUtil.hmac(HashUtil.HashType.SHA256, key, salt));
    }
}
