/*
 * Gives the app's version code and the OS SDK level for this run, next to the values stored in the
 * system preferences on the previous run, so callers can compare old and new to spot an app
 * upgrade or an OS update. The package-private constructor reads both pairs and writes the new
 * values back. The public constructor leaves every field at zero.
 */
package me.jzn.framework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import me.jzn.alib.pref.Pref;
import me.jzn.core.exceptions.UnableToRunHereException;

/**
 * 应用程序的状态信息
 * 一般是框架内部用的
 */
public class AppStatus {
    private final static String SYS_PREF_KEY_VER = "_FRAMEWORK_SYS_VER";
    private final static String SYS_PREF_KEY_OS_VER = "_FRAMEWORK_SYS_OS_VER";

    public int oldVer;  //cached version
    public int nowVer;  //current version
    public int oldOsVer;
    public int nowOsVer;

    /** For an Application that reads and stores the versions itself, then fills the fields. */
    public AppStatus() {
    }

    /**
     * Storing the new values is a side effect, so a second construction in the same install sees
     * oldVer equal to nowVer.
     */
    AppStatus(Context context) {
        {
            int verCode = 0;
            String pkgName = context.getPackageName();

            PackageManager pkgmgr = context.getPackageManager();
            try {
                PackageInfo info = pkgmgr.getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // From API 28 the long version code is read and cast to int, which keeps only
                    // its low 32 bits.
                    verCode = (int)info.getLongVersionCode();
                } else {
                    verCode = info.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Not finding its own package is turned into an unchecked exception, so the
                // constructor never returns without a version.
                throw new UnableToRunHereException(e);
            }
            nowVer = verCode;

            final Pref pref = Pref.sys();
            // Without a stored value this is -1; for example, the first launch of version 5 gives
            // oldVer -1 and nowVer 5.
            oldVer = pref.getInt(SYS_PREF_KEY_VER, -1);
            // The preference is written only when the value changed.
            if (oldVer != nowVer) {
                pref.set(SYS_PREF_KEY_VER, nowVer);
            }
        }
        {
            // The OS level goes through the same read, compare and store steps under its own key.
            nowOsVer = Build.VERSION.SDK_INT;
            final Pref pref = Pref.sys();
            oldOsVer = pref.getInt(SYS_PREF_KEY_OS_VER, -1);
            if (oldOsVer != nowOsVer) {
                pref.set(SYS_PREF_KEY_OS_VER, nowOsVer);
            }
        }
    }


    /** 获取最后一次运行时记录的版本号  */
    public int getOldVer() {
        return oldVer;
    }

    /** 获取最新版本号 */
    public int getNowVer() {
        return nowVer;
    }

    /** 获取最后一次运行时记录的操作系统版本号 */
    public int getOldOsVer() {
        return oldOsVer;
    }

    /** 获取操作系统最新版本号 */
    public int getNowOsVer() {
        return nowOsVer;
    }
}
