/*
 * Base for splash activities. On creation it logs a marker at error level and switches the window
 * to fullscreen; on destroy it logs a second marker before the normal teardown.
 */
package me.jzn.framework.baseui.activities;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import app.util.AppUtils;

import me.jzn.framework.baseui.BaseActivity;

/**
 * SplashActivity的基类
 */
public abstract class BaseSplashActivity<T extends ViewBinding> extends BaseActivity<T> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.getAppLogger().error("===!!! SPLASH Create !!!===");

        //设置全屏浏览
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * onDestroy is final, so subclasses cannot drop the destroy log line.
     */
    @Override
    public final void onDestroy() {
        AppUtils.getAppLogger().error("===!!! SPLASH Destroy !!!===");
        super.onDestroy();
    }
}
