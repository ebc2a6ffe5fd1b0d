/*
 * Lifecycle callback that marks each fragment it observes as retained across configuration changes
 * once the fragment's activity is created. Fragment destruction is ignored.
 */
package me.jzn.framework.inner;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

@Deprecated
public class InnerFragmentLifcycle extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public final void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        f.setRetainInstance(true);
    }

    @Override
    public final void onFragmentDestroyed(FragmentManager fm, Fragment f) {
    }
}
