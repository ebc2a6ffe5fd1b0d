package me.xqs.framework.rx;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import me.xqs.framework.rx.stub.RxLifecycleable;

/**
 * Binds a stream to the lifecycle subject of an activity or fragment: it ends at the matching
 * end event (for example onDestroy after onCreate).
 */
public class RxLifecycleUtils {

    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull RxLifecycleable<?> lifecycleable) {
        if (lifecycleable instanceof ActivityRxLifecycleable) {
            return RxLifecycleAndroid.bindActivity(((ActivityRxLifecycleable) lifecycleable).provideLifecycleSubject());
        } else if (lifecycleable instanceof FragmentRxLifecycleable) {
            return RxLifecycleAndroid.bindFragment(((FragmentRxLifecycleable) lifecycleable).provideLifecycleSubject());
        }
        throw new IllegalArgumentException("RxLifecycleable not match:" + lifecycleable.getClass().getName());
    }
}
