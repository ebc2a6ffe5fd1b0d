/*
 * Groups static queries about the running app and other installed packages: debug flags, package
 * and application info, granted and requested permissions, signing certificates and their digests,
 * version, locale and device identifiers. Most calls go through the application context from
 * ALib.app() and its PackageManager. The package-name lookups catch NameNotFoundException and
 * return null instead of throwing. API-level branches use the newer platform call where it exists
 * and the older one otherwise.
 */
package me.jzn.alib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.jzn.alib.ALib;
import me.jzn.alib.inner.InnerData;
import me.jzn.alib.pref.Pref;
import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.KeyStoreUtil;
import me.jzn.core.utils.StrUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AndrUtil {
    private static final Logger log = LoggerFactory.getLogger(AndrUtil.class);

    ///////////////////////////////////////设备/////////////////////////////

    /**
     * 是否处于调试模式
     * @return debug版为true
     */
    public static final boolean isDebugMode(){
        return isDebugMode(ALib.app());
    }

    public static String sdkVersionMap(int apiLevel){
        // Delegates the mapping from an API level to a version string to InnerData.
        return InnerData.sdkVersionStr(apiLevel);
    }

    public static final boolean isDebugMode(Context att) {
        ApplicationInfo info= att.getApplicationInfo();
        // A missing ApplicationInfo counts as debuggable. Otherwise the FLAG_DEBUGGABLE bit of the
        // manifest flags decides.
        return info==null || (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) !=0;
    }

    public static final boolean isDevelopOpened(){
        // Reads the global developer-options setting with a default of 0, so an absent value means
        // disabled.
        int enabled= Settings.Global.getInt(ALib.app().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        return enabled!=0;
    }

    public static boolean supportQueryAllPackage(){
        // Before Android 11, package visibility is not filtered, so every package can be queried
        // without QUERY_ALL_PACKAGES.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.R) return true;
        return AndrUtil.hasPermission("android.permission.QUERY_ALL_PACKAGES");
    }

    /////////////////////////////////包名///////////////////////////////////////////////

    /** 获得本应用的安装信息 */
    public static final ApplicationInfo getAppInfo(){
        return getAppInfo(ALib.app().getPackageName());
    }

    public static final ApplicationInfo getAppInfo(String pkgName){
        PackageManager pkgmr = ALib.app().getPackageManager();
        try {
            // API 33 replaced the int-flag overload with ApplicationInfoFlags. Both branches
            // request GET_META_DATA so that metaData is filled in.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                return pkgmr.getApplicationInfo(pkgName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA));
            }else{
                return pkgmr.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static final List<ApplicationInfo> getAllAppInfos(){
        PackageManager packageManager = ALib.app().getPackageManager();
        // From Android 11 the list is limited by package visibility; supportQueryAllPackage tells
        // whether that limit is lifted.
        List<ApplicationInfo> infos = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        return infos;
    }

    public static PackageInfo getPkgInfo(){
        return getPkgInfo(ALib.app().getPackageName());
    }

    public static PackageInfo getPkgInfo(String pkgName) {
        PackageManager packageMgr = ALib.app().getPackageManager();
        try {
            // Only GET_CONFIGURATIONS is requested. The version fields used by getVerCode and
            // getVerName are filled in regardless of the flags.
            return packageMgr.getPackageInfo(pkgName,PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /////////////////////////////////权限///////////////////////////////////////////////

    /** 是否拥有指定名称的权限 */
    public static boolean hasPermission(String permission) {
        // The check runs against the application context. Below API 23, permissions granted at
        // install time report as granted.
        return ContextCompat.checkSelfPermission(ALib.app(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static List<String> checkPermissions(String... permissions){
        // Collects the permissions not yet granted, in argument order. An empty list means all are
        // granted, which includes the case where no names are passed.
        List<String> lst = new ArrayList<>(permissions.length);
        for(String permission : permissions) {
            if (!hasPermission(permission)) {
                lst.add(permission);
            }
        }
        return lst;
    }

    public static String[] getUsesPermissions(String pkgName){
        PackageManager pm = ALib.app().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the package declares no uses-permission entries.
            // The method also returns null for an unknown package.
            return pi.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
    ////////////////////////////////证书//////////////////////////////////////////////////
    /** 获取程序signatures */
    public static final Signature[] getApkSigns(){
        return getApkSigns(ALib.app().getPackageName());
    }

    public static final Signature[] getApkSigns(String pkgName){
        Context context = ALib.app();
        PackageManager pm = context.getPackageManager();
        try {
            // From API 28 the signers come from SigningInfo. getApkContentsSigners() gives the
            // current signers, not the key rotation history.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.P) {
                PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNING_CERTIFICATES);
                try {
                    return pi.signingInfo.getApkContentsSigners();
                } catch (Throwable e) {
                    return pi.signatures;
                }
            } else {
                PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                return pi.signatures;
            }
        }catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 获取APK程序签名的MD5,SHA1或SHA256散列值.
     * 可通过keytool查. keytool -list -v -keystore  xxx.jks
     * @param hashType 只能MD5/SHA1/SHA256三种
     */
    public static final String getApkSign(HashUtil.HashType hashType){
        return getApkSign(hashType, ALib.app().getPackageName());
    }
    /** 获取指定包名APK第一个签名的散列值(十六进制) */
    public static final String getApkSign(HashUtil.HashType hashType, String pkgName){
        // Every other HashType is rejected before any package lookup, so the exception is thrown
        // even for unknown packages.
        if(hashType!=HashUtil.HashType.MD5 && hashType!=HashUtil.HashType.SHA1 && hashType!=HashUtil.HashType.SHA256){
            throw new IllegalArgumentException("apk的签名只支持MD5/sha1/sha256");
        }
        Signature[] signs = getApkSigns(pkgName);
        if (signs == null) return null;
        // Only the first signer is hashed, so any further signers are ignored. A SHA256 digest is
        // 32 bytes before hex encoding.
        byte[] digest = HashUtil.hash(hashType, signs[0].toByteArray());
        return ByteUtil.toHex(digest);
    }

    /** 获取APK签名证书 */
    public static final X509Certificate getApkSignCert(){
        return getApkSignCert(ALib.app().getPackageName());
    }
    public static final X509Certificate getApkSignCert(String pkgName){
        Signature[] signatures = getApkSigns(pkgName);
        if (signatures == null) return null;
        // More than one signer raises SecurityException only when Core.isDebug() is set. Otherwise
        // the first signer is used without a check.
        if(Core.isDebug() && signatures.length!=1) throw new SecurityException("more than 1 singnatures found,size:"+signatures.length);
        Signature signature = signatures[0];
        // The signature bytes are the encoded X.509 certificate, which KeyStoreUtil.loadX509Cert
        // parses from the stream.
        InputStream is = new ByteArrayInputStream(signature.toByteArray());
        X509Certificate x509 = KeyStoreUtil.loadX509Cert(is);
        return x509;
    }

    ///////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////资源///////////////////////////////////////
    /** 获得屏幕显示参数 */
    public static DisplayMetrics getDisplayMetrics(){
        // Uses the system Resources rather than the app context, so configuration overrides made
        // at app level are not reflected.
        Resources res = Resources.getSystem();
        return res.getDisplayMetrics();
    }

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////版本///////////////////////////////////////
    /** 获取版本号(内部识别号) */
    public static long getVerCode() {
        PackageInfo pi = getPkgInfo();
        // From API 28 the version code is a long whose upper 32 bits hold versionCodeMajor.
        // Earlier releases only have the int versionCode.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            return pi.getLongVersionCode();
        }else{
            return pi.versionCode;
        }
    }

    /** 获取版本名称 */
    public static String getVerName(){
        // versionName is null when the manifest declares none.
        PackageInfo pi = getPkgInfo();
        return pi.versionName;
    }

    ///////////////////////////////////////////////////////////////////////
    /** 系统locale */
    public static final Locale getOsLocale(){
        // This is the JVM default locale, which updateLocale19WhenAttachBaseContext changes on API
        // 24 and later.
        return Locale.getDefault();
    }
    @Deprecated
    public static final void updateLocale(Locale locale){
        // A null locale removes the stored entry. Otherwise the three-letter ISO language code is
        // stored; for example, Locale.GERMAN gives "deu".
        if(locale==null) Pref.def().remove("locale");
        else Pref.def().set(new String[]{"locale", locale.getISO3Language()});
    }

    /** app运行时的locale */
    public static final Locale getAppLocale(){
        Configuration cf = CtxUtil.getAppConfiguation();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            // From API 24 the configuration holds a LocaleList ordered by priority, and index 0 is
            // the preferred locale.
            LocaleList llist = cf.getLocales();
            return llist.get(0);
        }else {
            return cf.locale;
        }
    }
    @Deprecated
    public static final Context updateLocale19WhenAttachBaseContext(Context baseCtx, Locale locale){
        Configuration cf = CtxUtil.getAppConfiguation();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            LocaleList lst = new LocaleList(locale);////语言区域列表(按优先级排序)
            // Setting the default LocaleList also changes the process-wide default Locale, so
            // getOsLocale() reports the new locale afterwards.
            LocaleList.setDefault(lst);
            cf.setLocales(lst);
        } else {
            cf.setLocale(locale);
        }
        // The caller passes the returned context up from attachBaseContext.
        // createConfigurationContext leaves baseCtx itself unchanged.
        return baseCtx.createConfigurationContext(cf);
    }

///////////////////////////////////////////////////////////////////////////////////
    /** 获取设备唯一Hash令牌, 相同类型设备不保证唯一 **/
    public static final String getDeviceHash(){
        // Joins twelve Build fields, each followed by '#', as in BOARD#BRAND#...#USER#. Devices
        // with identical builds produce identical strings and therefore the same hash.
        String info = Build.BOARD+"#"+Build.BRAND+"#"+Build.DEVICE+"#"+
                Build.DISPLAY+"#"+Build.HOST +"#"+ Build.ID+"#"+Build.MANUFACTURER+"#"+
                Build.MODEL+"#"+ Build.PRODUCT+"#"+Build.TAGS+"#"+
                Build.TYPE+"#"+Build.USER+"#";
        // The UTF-8 bytes of the joined string are MD5-hashed, and HashUtil returns the digest as
        // hex.
        byte[] md5 = StrUtil.bytesUtf8(info);
        return HashUtil.md5ToHex(md5);
    }

    /**
     * 获取设备标识: 依次尝试IMEI、SN,都取不到时用ANDROID_ID
     */
    public static final String getDeviceId(){
        // On Android 10 and later, IMEI and serial cannot be read by ordinary apps, so ANDROID_ID
        // is returned directly.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            return AndrMetaUtil.getAndroidId();
        }else{ //读imei需要加权限
            // Without READ_PHONE_STATE neither the IMEI nor Build.getSerial() can be read, so
            // ANDROID_ID is returned.
            if(!AndrUtil.hasPermission(Manifest.permission.READ_PHONE_STATE)){
                return AndrMetaUtil.getAndroidId();
            }
            // The fallback order is IMEI, then serial, then ANDROID_ID. Each source is tried only
            // if the previous one returned null.
            String id = AndrMetaUtil.getIMEI();
            if(id==null) id= AndrMetaUtil.getSN();
            if(id==null) id=AndrMetaUtil.getAndroidId();
            return id;
        }
    }

    ///////////////////////////////////////// Deprecated/////////////////////////////////////////

    /**
     * 需要权限android.Manifest.permission.READ_PHONE_STATE，
     */
    @Deprecated
    public static String getPhoneInfo(String key){
        boolean hasPermission = AndrUtil.hasPermission(Manifest.permission.READ_PHONE_STATE);
        // Keys are matched case-sensitively with equals. Any key not handled below ends in
        // IllegalArgumentException.
        if("SN".equals(key)){
            // Build.getSerial() is used only on API 26+ with the permission. If it is refused, or
            // in every other case, the static Build.SERIAL is used.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O && hasPermission) {
                try {
                    return Build.getSerial();
                } catch (SecurityException e) {
                    log.error("不能获取SN", e);
                }
            }
            return Build.SERIAL;/////////////////////API26废除///////////////
        }
        if("ANDROID_ID".equals(key)){
            return Settings.Secure.getString(ALib.app().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if ("IMEI".equals(key)){ /////////////<uses-permission android:name="android.permission.READ_PHONE_STATE" />
            // Unlike AndrMetaUtil.getIMEI, which returns null in this case, this method throws on
            // Android 10 and later.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) throw new ShouldNotRunHereException("anroid"+Build.VERSION.SDK_INT+"不允许获取IMEI,请用ANDROID_ID代替");
            TelephonyManager tm = (TelephonyManager) ALib.app().getSystemService(ALib.app().TELEPHONY_SERVICE);
            // When the permission is missing, the method logs an error and returns null instead of
            // throwing.
            if(!hasPermission){
                log.error("没有READ_PHONE_STATE权限,不能获取IMEI");
                return null;
            }
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                return tm.getImei();
            } else {//API 26 废除///////
                return tm.getDeviceId();
            }
        }
        if ("IMSI".equals(key)){ ///<uses-permission android:name="android.permission.READ_PHONE_STATE" />
            // IMSI, PHONE_NO and ICCID call TelephonyManager directly, without first checking the
            // cached permission flag.
            TelephonyManager tm = (TelephonyManager) ALib.app().getSystemService(ALib.app().TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        }
        if("PHONE_NO".equals(key)){
            TelephonyManager tm = (TelephonyManager) ALib.app().getSystemService(ALib.app().TELEPHONY_SERVICE);
            return tm.getLine1Number();
        }
        if("ICCID".equals(key)){
            TelephonyManager tm = (TelephonyManager) ALib.app().getSystemService(ALib.app().TELEPHONY_SERVICE);
            return tm.getSimSerialNumber();
        }
        //////////////////////////////////////////////////////////////////////////////////////android标识
        if("MANUFACTURER".equals(key)) return Build.MANUFACTURER;
        // MODEL and BRAND, like MANUFACTURER, are plain Build constants that need no permission.
        if("MODEL".equals(key)) return Build.MODEL;
        if("BRAND".equals(key)) return Build.BRAND;
        throw new IllegalArgumentException("cant get info:"+key);
    }
}
