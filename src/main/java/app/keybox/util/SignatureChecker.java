/*
 * Compares the CRC32 of each signature of the app's package with expectedHash and reports
 * tampering when none matches. A match on any one signature is enough. Debug builds log every
 * computed hash, and any exception is reported and counted as untampered.
 */
package app.keybox.util;

import android.content.pm.Signature;


import app.util2.PackageUtils;

import java.util.zip.CRC32;

import app.log.ErrorReporter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于检测app是否被盗版.
 */
public abstract class SignatureChecker {
    public static final Logger LOG = LoggerFactory.getLogger(SignatureChecker.class);

    //app签名的crc32值
    public static int expectedHash;

    public static boolean isSignatureTampered() {
        try {
            Signature[] sigs = PackageUtils.getSignatures(app.util.AppUtils.appContext.getPackageName());
            for (Signature sig : sigs) {
                byte[] buf = sig.toByteArray();
                CRC32 crc32 = new CRC32();
                crc32.reset();
                crc32.update(buf);
                // getValue returns the unsigned 32-bit checksum in a long; the cast keeps the low
                // 32 bits, matching the int form of expectedHash.
                int hash = (int) crc32.getValue();
                if (expectedHash == hash)
                    return false;

            }
            //未找到相同的，那么比较合理的推测是被盗版了！
            if (me.jzn.alib.ALib.isDebug()) {
                // Debug builds log the expected hash and each actual hash, in hex.
                StringBuilder sb = new StringBuilder("盗版，HASH:" + Integer.toHexString(expectedHash));
                for (Signature sig : sigs) {
                    byte[] buf = sig.toByteArray();
                    CRC32 crc32 = new CRC32();
                    crc32.reset();
                    crc32.update(buf);
                    int hash = (int) crc32.getValue();
                    sb.append("\n hash:" + Integer.toHexString(hash));
                }
                LOG.error(sb.toString());
            }
            // An empty signature array also reaches this line and returns true.
            return true;
        } catch (Exception e) {
            //如果出错，默认认为没有被盗版
            ErrorReporter.report(e);
            return false;
        }
    }
}
