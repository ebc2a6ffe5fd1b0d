/*
 * Fragment lifecycle callbacks that mark each fragment as retained once its host activity is
 * created. Each destroyed fragment is handed to the global RefWatcher, which ignores it until
 * FrmGlobal.init enables LeakCanary.
 */
package me.xqs.framework.inner;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 监控fragment生命周期,目前主要方便用于leakCanary
 *
 */
public class InnerFragmentLifcycle extends FragmentManager.FragmentLifecycleCallbacks
{
    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                          @Nullable Bundle savedInstanceState)
    {
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        // A retained fragment instance survives its activity being recreated on a configuration
        // change.
        f.setRetainInstance(true);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f)
    {
        FrmGlobal.refWatcher().watch(f);
    }
}
