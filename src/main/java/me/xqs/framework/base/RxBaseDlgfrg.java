/*
 * Gives BaseDlgfrg a per-instance FragmentEvent subject exposed through FragmentRxLifecycleable,
 * the dialog-side counterpart of RxBaseFragment.
 */
package me.xqs.framework.base;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import me.xqs.framework.rx.FragmentRxLifecycleable;

public abstract class RxBaseDlgfrg extends BaseDlgfrg implements FragmentRxLifecycleable {
    /**
     * A BehaviorSubject hands its latest event to new subscribers straight away.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();

    @NonNull
    @Override
    public final Subject<FragmentEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }
}
