package app.data.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import me.jzn.framework.inner.InnerFragmentLifcycle;

/**
 * The framework's activity lifecycle callbacks, registered by App: the fragment manager of every
 * FragmentActivity gets the framework's fragment callbacks, for its child fragments too.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /** One instance serves every activity; created on first use. */
    private InnerFragmentLifcycle fragmentLifecycle;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof FragmentActivity) {
            if (fragmentLifecycle == null) {
                fragmentLifecycle = new InnerFragmentLifcycle();
            }
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycle, true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
