/*
 * Returns the stored device key, or creates an 8-byte one from the package name and a random UUID.
 * A new key is saved as hex in the master prefs. The first time only, a copy is also encrypted
 * with RSA under the public key of the APK signing certificate and written to a file that is then
 * made read-only. If that encryption fails, null is returned, even though the key has already been
 * saved to prefs.
 */
package app.keybox.util;

import me.jzn.core.utils.HashUtil;
import java.nio.charset.StandardCharsets;


import me.jzn.alib.utils.AndrUtil;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import app.log.ErrorReporter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import me.jzn.core.exceptions.UnableToRunHereException;

import me.jzn.core.utils.FileUtil;

//设备密钥的存取的抽象类。
public abstract class DeviceKeyProvider {
    public static final Logger LOG = LoggerFactory.getLogger(DeviceKeyProvider.class);

    /**
     * 获得deviceKey。
     * 如果已经存在，那么直接返回；
     * 否则由uuid和包名生成新的key，保存后返回。
     *
     * @return 用于AES加密的key，出错时为null.
     */
    public static final byte[] getDeviceKey() {
        byte[] devKey = com.bumptech.glide.AppHelpers.getDeviceKey();
        // An existing key is returned as it is; everything below runs only when none is stored.
        if (devKey != null) return devKey;

        String uuid = "UUID:" + UUID.randomUUID();
        String pkgName = app.util.AppUtils.appContext.getPackageName();
        String salted = android.support.v4.media.StringConcat.concat(pkgName, uuid);
        byte[] bytes = pkgName.getBytes(StandardCharsets.UTF_8);
        // HMAC-SHA256 over the package name and the salted string. The random UUID makes each
        // newly generated key differ.
        bytes = HashUtil.hmac(HashUtil.HashType.SHA256, salted.getBytes(StandardCharsets.UTF_8), bytes);
        //截断
        byte[] devcKey = new byte[8];
        if (bytes.length <= 8)
            System.arraycopy(bytes, 0, devcKey, 0, bytes.length);
        else {
            // Evenly spaced bytes are taken rather than a prefix. A 32-byte digest gives len 4, so
            // bytes 0, 4, 8 … 28 form the key. A digest of 8 bytes or fewer is copied as is and
            // padded with zeros.
            int len = bytes.length / devcKey.length;
            for (int i = 0; i < devcKey.length; i++) {
                devcKey[i] = bytes[i * len];
            }
        }
        // The key is saved before the backup is attempted, so the prefs copy exists even when the
        // encryption below fails and null is returned.
        com.bumptech.glide.AppHelpers.getMasterPrefs().putStrings("DEVICEKEY", com.bumptech.glide.AppGlobals.bytesToHex(devcKey));

        // 将此key公钥加密后也存一个备份
        File neverwrite = new File(app.util.AppUtils.appContext.getFilesDir(), ".NEVER_WRITE_THIS.txt");
        // The backup is written only when the file is missing, so an existing backup is never
        // replaced by the ciphertext of a newer key.
        if (!neverwrite.exists()) {
            PublicKey publicKey = AndrUtil.getApkSignCert(app.util.AppUtils.appContext.getPackageName()).getPublicKey();
            byte[] encData;
            try {
                Cipher cipher;
                try {
                    cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
                    // Setup errors are wrapped in an unchecked exception, so the outer catch
                    // reports them the same way as doFinal failures.
                    throw new UnableToRunHereException(e);
                }
                encData = cipher.doFinal(devcKey);
            } catch (Exception e) {
                ErrorReporter.report(e);
                return null;
            }
            String hexData = com.bumptech.glide.AppGlobals.bytesToHex(encData);
            try {
                FileUtil.write(neverwrite, hexData.getBytes(StandardCharsets.UTF_8), false);
                neverwrite.setWritable(false);
            } catch (IOException e) {
                // A write failure is only logged; the new key is still returned.
                app.util.AppUtils.getAppLogger().error("写NEVER_WRITE_THIS出错:", e);
            }
        }

        OpLog.write(1, "--", "new DEV_KEY");
        return devcKey;
    }
}
