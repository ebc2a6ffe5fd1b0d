/*
 * Forwards activity lifecycle transitions as ActivityEvent values into the Subject that each
 * ActivityRxLifecycleable activity provides, and ignores every other activity. Each callback
 * checks the activity's type before obtainSubject casts it, and then pushes the matching event. On
 * create, a FragmentActivity also gets one lazily built FragmentLifecycleForRxLifecycle registered
 * on its support FragmentManager, so its fragments report too. Saving instance state emits
 * nothing.
 */
package me.xqs.framework.rx.stub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.subjects.Subject;

import me.xqs.framework.rx.ActivityRxLifecycleable;

public class ActivityLifecycleForRxLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Built once per callbacks object, then shared by every FragmentActivity registered in
     * onActivityCreated.
     */
    private FragmentLifecycleForRxLifecycle mFragmentLifecycle;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // This check protects the cast in obtainSubject; activities that fail it get neither
        // events nor fragment registration.
        if (activity instanceof ActivityRxLifecycleable) {
            obtainSubject(activity).onNext(ActivityEvent.CREATE);
            // Only support FragmentActivity exposes getSupportFragmentManager; the true flag makes
            // the callbacks also fire for nested child fragments.
            if (activity instanceof FragmentActivity) {
                // 注册框架内部已实现的 Fragment 生命周期逻辑
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(getFragmentForRxLifecycle(), true);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof ActivityRxLifecycleable) {
            this.obtainSubject(activity).onNext(ActivityEvent.START);
        }


    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof ActivityRxLifecycleable) {
            this.obtainSubject(activity).onNext(ActivityEvent.RESUME);
        }


    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof ActivityRxLifecycleable) {
            this.obtainSubject(activity).onNext(ActivityEvent.PAUSE);
        }


    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof ActivityRxLifecycleable) {
            this.obtainSubject(activity).onNext(ActivityEvent.STOP);
        }


    }

    /**
     * No ActivityEvent is pushed for state saving, so subscribers see only the six transitions
     * above.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof ActivityRxLifecycleable) {
            this.obtainSubject(activity).onNext(ActivityEvent.DESTROY);
        }


    }

    /**
     * Precondition: the caller has already checked instanceof ActivityRxLifecycleable, otherwise
     * this cast throws ClassCastException.
     */
    private Subject<ActivityEvent> obtainSubject(Activity activity) {
        return ((ActivityRxLifecycleable) activity).provideLifecycleSubject();
    }

    /**
     * 获取框架内部 Fragment 实现 RxLifecycle 的类
     */
    private FragmentManager.FragmentLifecycleCallbacks getFragmentForRxLifecycle() {
        // Lazy creation with no locking; it relies on lifecycle callbacks arriving on the main
        // thread.
        if (mFragmentLifecycle == null) {
            mFragmentLifecycle = new FragmentLifecycleForRxLifecycle();
        }
        return mFragmentLifecycle;
    }
}
