/*
 * Hooks into the application's activity callbacks for two purposes. Each created FragmentActivity
 * gets one shared InnerFragmentLifcycle registered on its support fragment manager. Each destroyed
 * activity of any kind is handed to the watcher from FrmGlobal.refWatcher(). The other lifecycle
 * callbacks do nothing.
 */
package me.xqs.framework.inner;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 监控activity生命周期: 给FragmentActivity注册InnerFragmentLifcycle(含子fragment),
 * 销毁的activity交给leakCanary监视
 */
public class InnerActivityLifcycle implements Application.ActivityLifecycleCallbacks
{
    private InnerFragmentLifcycle mFragmentLifecycle;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        if (activity instanceof FragmentActivity)
        {
            // One instance is created lazily at the first FragmentActivity and then shared by
            // every activity. It is registered recursively, so fragments nested inside other
            // fragments are reported as well.
            if (mFragmentLifecycle == null)
            {
                mFragmentLifecycle = new InnerFragmentLifcycle();
            }
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(mFragmentLifecycle, true);
        }
    }

    /**
     * The remaining callbacks are intentionally empty.
     */
    @Override
    public void onActivityStarted(Activity activity)
    {
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // This runs for every activity, not only FragmentActivity. The fragment callbacks are not
        // unregistered here, since they live on that activity's own fragment manager.
        FrmGlobal.refWatcher().watch(activity);
    }
}
