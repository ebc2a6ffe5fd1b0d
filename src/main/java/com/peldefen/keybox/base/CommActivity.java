/*
 * Base activity that shows tips as non-cancelable alerts and registers itself with the event bus.
 * It also applies a restart rule: every saved state is marked with EXTRA_CRASH. When an activity
 * is created or restored from such a state, it starts the app's launch intent and finishes itself.
 */
package com.peldefen.keybox.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewbinding.ViewBinding;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.feature.BusRegistrar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AppUtils;
import util.CommonUtils;

public abstract class CommActivity<T extends ViewBinding> extends BaseActivity<T> {
    public final static Logger logger= LoggerFactory.getLogger(CommActivity.class);

    static{//允许从资源中使用矢量图
        // Runs once when the class loads, before any subclass inflates a layout, so vector
        // drawables from resources can be used.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public final void showTips(int strRid){
        showAlert(strRid, false, null);
    }

    @Override
    public final void showTips(CharSequence s){
        showAlert(s,false);
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState!=null){
            //可能被系统进行回收(系统杀死并从onSaveInstanceState中恢复)或其他异常的recreate
            if(handleCrashRecreate(savedInstanceState)) return;
        }

        BusRegistrar.registerSubscribers(this);
    }

    @CallSuper
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Makes later getIntent() calls return the newest intent instead of the one that first
        // started the activity.
        setIntent(intent);//将新的Intent覆盖原有的Intent
    }

    /**处理系统杀死后的恢复以及其他异常的recreate，需要恢复时跳转到启动页*/
    public final boolean handleCrashRecreate(Bundle savedInstanceState){
        if(CommonUtils.debugMode){
            String className=getClass().getSimpleName();
            logger.error("!!!!!activity[{}] might recreate from CRASH:{}",className,savedInstanceState);
        }

        // getBoolean defaults to false, so normal starts pass through unchanged.
        final boolean crash= savedInstanceState.getBoolean("EXTRA_CRASH");
        if(crash){
            // Removing the flag means that a second check of the same Bundle, from
            // onRestoreInstanceState after onCreate, returns false and does not launch twice.
            savedInstanceState.remove("EXTRA_CRASH");
            AppUtils.getAppLogger().error("CRASH to Recreate,go splash!:{}",getClass().getSimpleName());
            startActivity(app.util2.AppUtils.getLaunchIntent(this));
            finish();
        }

        return crash;
    }

    @CallSuper
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        //标记状态，恢复时据此跳转到启动页
        outState.putBoolean("EXTRA_CRASH",true);
        super.onSaveInstanceState(outState);
    }

    //可能被系统进行回收(系统杀死并从onSaveInstanceState中恢复)或其他异常的recreate
    @CallSuper
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The result is ignored here; only the restart side effect matters.
        handleCrashRecreate(savedInstanceState);
    }
}
