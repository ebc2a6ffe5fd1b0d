/*
 * Runs the system-level upgrades in order: first it writes an encrypted copy of the device key to
 * a file, then it runs the pref migrations in LegacySysPrefUtil.
 */
package com.peldefen.keybox.utils.legacy;

import com.peldefen.keybox.lib.util.PrefUtil;

import java.io.File;
import java.io.IOException;
import java.security.cert.Certificate;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AndrUtil;
import me.jzn.core.cipher.rsa.RsaPubKeyCoder;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.FileUtil;
import me.jzn.core.utils.StrUtil;
import me.jzn.framework.AppStatus;

/**
 * 系统级的旧版本升级。
 */
public class LegacySysUtil {

    public static void update(AppStatus appStatus) {
        _writeDeviceKey(appStatus);
        LegacySysPrefUtil.update(appStatus);
    }

    private static void _writeDeviceKey(AppStatus appStatus) {
        // Only upgrades from version 24303 or earlier write the file.
        if (appStatus.getOldVer() > 24303){
            //只处理24303及以前的版本
            return;
        }
        File neverFile = new File(ALib.app().getFilesDir(), ".NEVER_WRITE_THIS.txt");
        // An existing file ends the method before the device key is read.
        if (neverFile.exists()){
            //只写一次
            return;
        }

        String deviceKeyHex = PrefUtil.sysMkPref().get("DEVICEKEY");
        // Without a stored device key nothing is written, and the check repeats on the next call.
        if(deviceKeyHex != null) {
            //用apk签名证书的公钥加密deviceKey
            byte[] deviceKey = ByteUtil.fromHex(deviceKeyHex);
            Certificate apkCert = AndrUtil.getApkSignCert();
            // The device key is encrypted with RSA under the public key of the APK signing
            // certificate, and the ciphertext is stored as hex.
            RsaPubKeyCoder rsaCoder = new RsaPubKeyCoder(apkCert.getPublicKey());
            byte[] encKey = rsaCoder.encrypt(deviceKey);
            String encKeyHex = ByteUtil.toHex(encKey);
            //写入后设为只读
            try {
                FileUtil.write(neverFile, StrUtil.bytesUtf8(encKeyHex));
                neverFile.setWritable(false);
            } catch (IOException e) {
                // A write failure is only logged; if the file is then missing, the next call tries
                // again.
                ALib.log().error("写NEVER_WRITE_THIS出错:", e);
            }
        }
    }
}
