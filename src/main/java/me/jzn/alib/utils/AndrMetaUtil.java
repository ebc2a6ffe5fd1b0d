/*
 * Reads device and SIM identifiers from Build constants, the secure settings provider and the
 * telephony services. Where the platform changed or withdrew an API, it branches on the running
 * API level. Several getters return null on Android 10 and later instead of calling the restricted
 * API. The telephony calls are subject to the platform's phone-state permission checks.
 */
package me.jzn.alib.utils;

import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import me.jzn.alib.ALib;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 获取各种设备信息 */
public class AndrMetaUtil {
    private static final Logger log = LoggerFactory.getLogger(AndrMetaUtil.class);

    ////////////////////  Build //////////////////

    public static String getManufactuer(){
        return Build.MANUFACTURER;
    }
    public static String getBrand() {return Build.BRAND;}
    public static String getModel() {return Build.MODEL;}

    ///////////////////////// Settings/////////////////

    public static String getAndroidId(){
        return Settings.Secure.getString(ALib.app().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPhoneNo(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            return CtxUtil.getSystemService(SubscriptionManager.class).getPhoneNumber(SubscriptionManager.DEFAULT_SUBSCRIPTION_ID);
        }else{
            return CtxUtil.getSystemService(TelephonyManager.class).getLine1Number();
        }
    }

    /** android10及以上返回null */
    @Deprecated
    public static String getSN(){
        // On Android 10 and later no serial call is made at all. From API 26 Build.getSerial()
        // replaces the static Build.SERIAL field.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){////////////////android10
            return null;
        } else {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                return Build.getSerial();
            } else {
                return Build.SERIAL;
            }
        }
    }

    @Deprecated
    public static String getIMEI(){///<uses-permission android:name="android.permission.READ_PHONE_STATE" />
        // Returns null on Android 10 and later before touching TelephonyManager. From API 26
        // getImei() replaces getDeviceId().
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            return null;
        }
        TelephonyManager tm = (TelephonyManager) ALib.app().getSystemService(ALib.app().TELEPHONY_SERVICE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            return tm.getImei();
        } else {////////deprecated
            return tm.getDeviceId();
        }
    }

    @Deprecated
    public static String getIMSI() {///<uses-permission android:name="android.permission.READ_PHONE_STATE" />
        // Unlike getIMEI there is no API-level guard, so the call is made on every release.
        TelephonyManager tm = (TelephonyManager) ALib.app().getSystemService(ALib.app().TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    @Deprecated
    public static String getICCID(){
        TelephonyManager systemService = CtxUtil.getSystemService(TelephonyManager.class);
        return systemService.getSimSerialNumber();
    }


}
