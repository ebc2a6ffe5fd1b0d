/*
 * Builds Intents that open system settings screens, view a URI or launch this app. None of them
 * are started here, so the caller decides how to start them and must handle a missing target.
 */
package me.jzn.alib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转系统需要的标准Intent
 */
public class SysIntentUtil {

    /**
     * 获取应用程序启动的Intent.有可能为null!
     * 默认flag是FLAG_ACTIVITY_NEW_TASK，不用调用者自己添加
     */
    @SuppressLint("QueryPermissionsNeeded")
    public final static Intent launchIntent(Context context) {
        String packageName = context.getApplicationInfo().packageName;
        // getLaunchIntentForPackage returns null when the package has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * 启动本地app列表来管理应用
     */
    public final static Intent appListIntent() {
        return new Intent(Settings.ACTION_APPLICATION_SETTINGS);
    }

    /**
     * 所有app,含系统app
     */
    public final static Intent appListIntentAll() {
        return new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
    }

    public final static Intent appListIntentInstalled() {
        return new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
    }

    public final static Intent appDetailIntent(String pkgName) {
        //application info
        Uri uri = Uri.parse("package:" + pkgName);
        // The package name becomes an opaque "package:" URI, so "com.example.app" gives
        // package:com.example.app, which the details screen uses to pick the app.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    /**
     * 用ACTION_VIEW跳转到uri
     */
    public final static Intent viewUri(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * 跳转到开发者选项
     */
    public final static Intent developIntent() {
        return new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
    }

}
