/*
 * Reads facts about the running app from the Context returned by ALib.app(): its label, package
 * name, screen width, hashes of its signing data, and a checksum over the dex entries of its
 * installed APK. The signature methods work on the app's own package. They either hash one
 * certificate, CRC each Signature separately, or CRC all Signatures together. Checked failures are
 * rethrown as the unchecked ShouldNotRunHereException or UnableToRunHereException.
 */
package me.jzn.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AndrUtil;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.HashUtil;

public class SysUtil extends AndrUtil {

    public static synchronized String getAppName() {
        Context context = ALib.app();
        PackageManager packageManager = context.getPackageManager();
        String name = context.getApplicationInfo().loadLabel(packageManager).toString();
        return name;
    }

    public static String getPkgName() {
        String pkgName = ALib.app().getPackageName();
        return pkgName;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    //获取apk签名哈希
    public static final byte[] getMyApkSignHash(HashUtil.HashType hashType) {
        X509Certificate cert = getApkSignCert(ALib.app().getPackageName());
        try {
            // Hashes the DER encoding of the certificate with the chosen algorithm. A
            // CertificateEncodingException is treated as a state that cannot occur.
            return HashUtil.hash(hashType, cert.getEncoded());
        } catch (CertificateEncodingException e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    public static boolean containsSignCertHash(int certHash) {
        try {
            Signature[] signs = getApkSigns(ALib.app().getPackageName());
            for (Signature sign : signs) {
                long crc = HashUtil.crc32(sign.toByteArray());
                // The long CRC is cast to int, which keeps its low 32 bits, so a CRC of 0xFFFFFFFF
                // matches certHash -1. Returns true on the first matching signature and false if
                // none match. Any exception becomes UnableToRunHereException.
                if (certHash == (int) crc) {
                    return true;
                }
            }
        } catch (Exception e) {
            throw new UnableToRunHereException(e);
        }
        return false;
    }

    public static int getSignCertHash() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 * 1);
        try {
            Signature[] signs = getApkSigns(ALib.app().getPackageName());
            // All signatures are concatenated in array order before one CRC is taken. With a
            // single signature, the result therefore equals the per-signature value that
            // containsSignCertHash compares.
            for (Signature sign : signs) {
                bos.write(sign.toByteArray());
            }
            long crc32 = HashUtil.crc32(bos.toByteArray());
            return (int) crc32;
        } catch (Exception e) {
            throw new UnableToRunHereException(e);
        } finally {
            CommUtil.close(bos);
        }
    }

    //获取apk的crc校验值
    public static long getCrc() {
        ZipFile zipfile = null;
        try {
            String apkPath = ALib.app().getPackageCodePath();
            zipfile = new ZipFile(apkPath);
            /**
             * Dex index starts with 1.
             * De_index is like:
             * 1.classes.dex
             * 2.classes2.dex
             * 3.classes3.dex
             * （这里计算3个附dex就够了）
             */
            long crc = zipfile.getEntry("classes.dex").getCrc();   //classes.dex crc
            String[] otherdex = new String[(3)];
            otherdex[(0)] = "classes2.dex";
            otherdex[(1)] = "classes3.dex";
            otherdex[(2)] = "classes4.dex";

            // The loop stops at the first missing name, so classes4.dex is ignored when
            // classes3.dex is absent. The CRCs are added as longs, so three present entries give
            // crc(classes.dex) + crc(classes2.dex) + crc(classes3.dex).
            for (int i = 0; i < otherdex.length; ++i) {
                String classesAdex = otherdex[i];
                ZipEntry entry = zipfile.getEntry(classesAdex);
                if (entry == null) {
                    break;
                } else {
                    crc += entry.getCrc();
                }
            }
            return crc;
        } catch (IOException ioe) {
            throw new UnableToRunHereException(ioe);
        } finally {
            try {
                zipfile.close();
            } catch (IOException ioe) {
                throw new ShouldNotRunHereException(ioe);
            }
        }
    }

}
