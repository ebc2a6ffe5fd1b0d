/*
 * Reads runtime facts about the running app: the name of a process by pid, CRC32 checks of the APK
 * signing certificates, and a sum of the CRCs of the dex entries in the installed APK. The package
 * and APK lookups go through ALib.app(). Exceptions caught in those lookups are rethrown as
 * UnableToRunHereException.
 */
package me.xqs.framework.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import me.jzn.alib.ALib;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.HashUtil;

public class SysUtil {

    /**
     * Returns null when the system gives no process list or when no listed process has this pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        if (l == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : l) {
            if (info.pid == pid)
                return info.processName;
        }
        return null;
    }

    /**
     * Returns true as soon as one signer's CRC32, narrowed to int, equals checkCrc32; returns
     * false if none match.
     */
    public static boolean containsSignature(int checkCrc32) {
        try {
            Application app = ALib.app();
            // Both flags are requested so that either signingInfo or the older signatures field is
            // filled, whichever the platform supports.
            PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES);
            Signature[] signature;
            try {
                // On platforms without signingInfo, the resulting error, or a null signingInfo, is
                // caught by Throwable and the legacy array is used.
                signature = packageInfo.signingInfo.getApkContentsSigners();
            } catch (Throwable e) {
                // 低版本系统没有 signingInfo, 退回旧的签名字段
                signature = packageInfo.signatures;
            }
            for (Signature s : signature) {
                // The narrowing cast keeps the low 32 bits, so a CRC above Integer.MAX_VALUE
                // becomes negative; checkCrc32 must be given in that signed form.
                int code = (int) HashUtil.crc32(s.toByteArray());
                if (checkCrc32 == code) return true;
            }
            return false;
        } catch (Exception e) {
            throw new UnableToRunHereException(e);
        }

    }

    /**
     * Hashes all signers' bytes concatenated in array order; with exactly one signer, the result
     * equals the per-signer value containsSignature compares.
     */
    public static int getSignature() {
        ByteArrayOutputStream buff = new ByteArrayOutputStream(1024);
        try {
            Application app = ALib.app();
            PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES);
            Signature[] signature;
            try {
                signature = packageInfo.signingInfo.getApkContentsSigners();
            } catch (Throwable e) {
                // 低版本系统没有 signingInfo, 退回旧的签名字段
                signature = packageInfo.signatures;
            }
            for (Signature s : signature) buff.write(s.toByteArray());
            long code = HashUtil.crc32(buff.toByteArray());
            return (int) code;
        } catch (Exception e) {
            throw new UnableToRunHereException(e);
        } finally {
            // The buffer is closed on both success and failure.
            CommUtil.close(buff);
        }

    }

    /**
     * Adds, rather than combines, the CRCs of classes.dex and then classes2 to classes4; for
     * example, CRCs 10 and 20 give 30.
     */
    public static long getCrc() {
        ZipFile zipFile = null;
        try {
            long crc32;
            String[] arrFile = new String[]{"classes2.dex", "classes3.dex", "classes4.dex"};
            String apkPath = ALib.app().getPackageCodePath();
            zipFile = new ZipFile(apkPath);
            // classes.dex must be present, because getEntry returns null for a missing entry.
            crc32 = zipFile.getEntry("classes.dex").getCrc();

            for (String f : arrFile) {
                ZipEntry zipEntry = zipFile.getEntry(f);
                if (null == zipEntry) {
                    // Stops at the first missing entry, so if classes3.dex is absent, classes4.dex
                    // is ignored even if present.
                    break;
                }
                crc32 += zipEntry.getCrc();
            }
            return crc32;
        } catch (IOException e) {
            throw new UnableToRunHereException(e);
        } finally {
            CommUtil.close(zipFile);
        }
    }
}
