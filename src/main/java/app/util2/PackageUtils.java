/*
 * Reads package data through the application context's PackageManager: signing certificates,
 * application meta-data, this app's own package and version code, and permission checks. Lookups
 * of a package by name return null when the package isn't installed, and several methods branch on
 * the SDK level to use the API form that level provides.
 */
package app.util2;

import me.jzn.alib.ALib;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.exceptions.UnableToRunHereException;
import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//helper about package&signature etc.
public abstract class PackageUtils {
    public PackageUtils() {
    }

    public static final Logger logger = LoggerFactory.getLogger(PackageUtils.class);

    /**
     * Parses the first signer as an X.509 certificate; returns null for an unknown package, and in
     * debug builds throws when there isn't exactly one signer.
     */
    public static final X509Certificate getCertificate(String pkg) {
        Signature[] signs = getSignatures(pkg);
        if (signs == null) return null;
        if (ALib.isDebug() && signs.length != 1) {
            throw new SecurityException("more than 1 singnatures found,size:" + signs.length);
        }

        ByteArrayInputStream certStream = new ByteArrayInputStream(signs[0].toByteArray());
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            return (X509Certificate) certFactory.generateCertificate(certStream);
        } catch (CertificateException e) {
            // A malformed certificate surfaces as an unchecked UnableToRunHereException wrapping
            // the CertificateException.
            throw new UnableToRunHereException(e);
        } finally {
            CommUtil.close(certStream);
        }
    }

    public static final Signature[] getSignatures(String pkg) {
        PackageManager pm = AppUtils.appContext.getPackageManager();
        try {
            // From API 28 signers come from signingInfo under GET_SIGNING_CERTIFICATES; older
            // levels read the signatures array under GET_SIGNATURES.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                int flag = PackageManager.GET_SIGNING_CERTIFICATES;
                PackageInfo pi = pm.getPackageInfo(pkg, flag);
                // fall back to the legacy signatures if signingInfo can't be read
                try {
                    return pi.signingInfo.getApkContentsSigners();
                } catch (Throwable e) {
                    return pi.signatures;
                }
            } else {
                int flag = PackageManager.GET_SIGNATURES;
                PackageInfo pi = pm.getPackageInfo(pkg, flag);
                return pi.signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static final ApplicationInfo getApplicationInfo(String packageName) {
        PackageManager pm = AppUtils.appContext.getPackageManager();
        try {
            // From API 33 the ApplicationInfoFlags overload is used and earlier levels take the
            // int flag; both request meta-data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PackageManager.ApplicationInfoFlags flags = PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
                return pm.getApplicationInfo(packageName, flags);
            } else {
                return pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static PackageInfo getPackageInfo() {
        String pkg = AppUtils.appContext.getPackageName();
        PackageManager pm = AppUtils.appContext.getPackageManager();
        try {
            return pm.getPackageInfo(pkg, PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * API 28 and later give the full long version code; older levels give the int versionCode
     * widened to long.
     */
    public static long getVersionCode() {
        PackageInfo pi = getPackageInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return pi.getLongVersionCode();
        }
        return pi.versionCode;
    }

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(AppUtils.appContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canQueryAllPackages() {
        // Before API 30 there is no package visibility filtering, so every package counts as
        // queryable without the permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return true;
        return hasPermission(Manifest.permission.QUERY_ALL_PACKAGES);
    }
}
