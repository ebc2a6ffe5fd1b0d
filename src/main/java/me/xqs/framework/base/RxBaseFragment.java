/*
 * Adds an RxLifecycle event source to BaseFragment by exposing one FragmentEvent subject per
 * fragment through FragmentRxLifecycleable.
 */
package me.xqs.framework.base;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import me.xqs.framework.rx.FragmentRxLifecycleable;

/**
 * 增加RxViewLifecycle支持.
 */
public abstract class RxBaseFragment extends BaseFragment implements FragmentRxLifecycleable {

    /**
     * A BehaviorSubject replays its latest event, so a late subscriber still learns the current
     * stage; the final getter keeps subclasses from swapping it.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();

    @NonNull
    @Override
    public final Subject<FragmentEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }
}
