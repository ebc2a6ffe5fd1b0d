/*
 * Adds an RxLifecycle event source to BaseActivity by exposing one ActivityEvent subject per
 * activity through ActivityRxLifecycleable.
 */
package me.xqs.framework.base;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import me.xqs.framework.rx.ActivityRxLifecycleable;

/**
 * 增加RxViewLifecycle支持.
 */
public abstract class RxBaseActivity extends BaseActivity implements ActivityRxLifecycleable {

    /**
     * A BehaviorSubject replays its latest event, so a late subscriber still learns the current
     * stage; the final getter keeps subclasses from swapping it.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    @NonNull
    @Override
    public final Subject<ActivityEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }
}
