/*
 * Static helpers that read device and app facts through the ALib application context. getPhoneInfo
 * switches on a key string to choose one identifier source, after checking READ_PHONE_STATE
 * through CtxUtil. getDeviceId chains three of its keys as fallbacks. Package lookups fetch the
 * app's own PackageInfo and rethrow a missing-package error as the unchecked
 * UnableToRunHereException. getVerCode and getVerName are instance methods, so they need an
 * AndrUtil object.
 */
package me.xqs.alib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import me.jzn.alib.ALib;
import me.jzn.core.exceptions.UnableToRunHereException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * android常用工具
 */
public class AndrUtil {
    private final static Logger log = LoggerFactory.getLogger(AndrUtil.class);

    public static DisplayMetrics getDisplayMetrics() {
        // Takes metrics from the system Resources rather than from the app context.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static PackageInfo getPkgInfo() {
        String packageName = ALib.app().getPackageName();
        PackageManager pm = ALib.app().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new UnableToRunHereException(e);
        }
        return pi;
    }

    /**
     * 获取设备信息
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneInfo(String key) {
        // Read once up front; only the SN and IMEI branches consult it.
        boolean permissionGranted =
                CtxUtil.isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
        if ("SN".equals(key)) {//序列号
            // getSerial needs API 26 and the permission. Otherwise, or when it throws
            // SecurityException, the Build.SERIAL field is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && permissionGranted) {
                //必须在有READ_PHONE_STATE权限的情况下才调用; API 29+ refuses it, then Build.SERIAL is used
                try {
                    return Build.getSerial();
                } catch (SecurityException e) {
                    log.error("不能获取SN", e);
                }
            }
            return Build.SERIAL;
        }
        if ("ANDROID_ID".equals(key)) {
            ContentResolver contentResolver =
                    ALib.app().getContentResolver();
            // This branch does no permission check.
            String androidId = Settings.Secure.getString(contentResolver,
                    Settings.Secure.ANDROID_ID);
            return androidId;
        }
        if ("IMEI".equals(key)) {
            TelephonyManager tm = (TelephonyManager)
                    ALib.app().getSystemService(Context.TELEPHONY_SERVICE);
            if (permissionGranted) {
                // getImei exists from API 26 and older devices use getDeviceId. Without the
                // permission the error is logged and null returned, which lets getDeviceId fall
                // back.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return tm.getImei();
                }
                return tm.getDeviceId();
            } else {
                log.error("没有READ_PHONE_STATE权限,不能获取IMEI");
                return null;
            }
        }
        if ("IMSI".equals(key)) {
            TelephonyManager tm = (TelephonyManager)
                    ALib.app().getSystemService(Context.TELEPHONY_SERVICE);
            // This branch, PHONE_NO and ICCID call TelephonyManager without consulting
            // permissionGranted.
            String imsi = tm.getSubscriberId();
            return imsi;
        }
        if ("PHONE_NO".equals(key)) {
            TelephonyManager tm = (TelephonyManager)
                    ALib.app().getSystemService(Context.TELEPHONY_SERVICE);
            String phoneNo = tm.getLine1Number();
            return phoneNo;
        }
        //SIM card serial number
        if ("ICCID".equals(key)) {
            TelephonyManager tm = (TelephonyManager)
                    ALib.app().getSystemService(Context.TELEPHONY_SERVICE);
            String iccid = tm.getSimSerialNumber();
            return iccid;
        }
        if ("MANUFACTURER".equals(key)) {
            return Build.MANUFACTURER;
        }
        if ("MODEL".equals(key)) {
            return Build.MODEL;
        }
        if ("BRAND".equals(key)) {
            return Build.BRAND;
        }
        // Keys match case-sensitively; any other key, including null, ends here.
        throw new IllegalArgumentException("cant get info:" + key);
    }

    @SuppressLint("MissingPermission")
    public final static String getDeviceId() {
        // Order is IMEI, then SN, then ANDROID_ID, each tried only when the previous one returned
        // null. Without the permission IMEI is null, so SN is tried.
        String id = getPhoneInfo("IMEI");
        if (id == null) {
            id = getPhoneInfo("SN");
        }
        if (id == null) {
            id = getPhoneInfo("ANDROID_ID");
        }
        return id;
    }

    public long getVerCode() {
        long versionCode;
        String packageName = ALib.app().getPackageName();
        PackageManager pm = ALib.app().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            // getLongVersionCode exists from API 28; earlier releases use the int versionCode,
            // widened to long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = pi.getLongVersionCode();
            } else {
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new UnableToRunHereException(e);
        }
        return versionCode;
    }

    public String getVerName() {
        String packageName = ALib.app().getPackageName();
        PackageManager pm = ALib.app().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new UnableToRunHereException(e);
        }
        return pi.versionName;
    }

}
