/*
 * Gives static shortcuts to the application context held by ALib, plus helpers that bind to
 * another app's service. The first three methods all go through ALib.app(), so they work only once
 * that application has been set. The two bind methods use the caller's context instead. Both turn
 * a SecurityException into ShouldNotRunHereException and otherwise return bindService's own
 * result.
 */
package me.jzn.alib.utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;

import androidx.core.content.ContextCompat;

import me.jzn.alib.ALib;
import me.jzn.core.exceptions.ShouldNotRunHereException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Context相关常用工具
 */
public class CtxUtil {
    private static final Logger log = LoggerFactory.getLogger(CtxUtil.class);

    public static ContentResolver getContentResolver() {
        return ALib.app().getContentResolver();
    }

    /**
     * 获取当前的配置
     */
    public static Configuration getAppConfiguation() {
        return ALib.app().getResources().getConfiguration();
    }

    public static final <T> T getSystemService(Class<T> serviceClass) {
        return ContextCompat.getSystemService(ALib.app(), serviceClass);
    }


    /**
     * 按包名和类名连接远程应用Service
     *
     * @throws ShouldNotRunHereException 没有权限绑定该Service时
     */
    public final static boolean bindServiceByClzName(Context self, String servicePackageName, String serviceClz
            , ServiceConnection conn) {
        Intent intent = new Intent();
        // An explicit component targets exactly one service class, and BIND_AUTO_CREATE lets the
        // system create that service if it is not already running.
        intent.setComponent(new ComponentName(servicePackageName, serviceClz));
        try {
            return self.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            throw new ShouldNotRunHereException("两个应用签名不一致/或者本应用没有申请权限!", e);
        }
    }

    /**
     * 连接远程应用Service
     */
    public final static boolean bindServiceByAction(Context self, String servicePackageName, String action
            , ServiceConnection conn) {
        Intent intent = new Intent();
        // Setting the package narrows the action-based intent to one app, which bindService needs
        // because newer platforms reject fully implicit service intents.
        intent.setPackage(servicePackageName);
        intent.setAction(action);
        try {
            return self.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            throw new ShouldNotRunHereException("两个应用签名不一致/或者本应用没有申请权限!", e);
        }
    }
}
