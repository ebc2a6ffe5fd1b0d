/*
 * Stand-in for RxLifecycle 2's com.trello.lifecycle2.android.lifecycle.AndroidLifecycle (the served
 * 2.2.2 is built on android.arch.lifecycle and does not fit the androidx lifecycle the code uses):
 * follows a LifecycleOwner and replays its lifecycle events to the subject the code binds to.
 */
package com.trello.lifecycle2.android.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.subjects.BehaviorSubject;

public final class AndroidLifecycle implements LifecycleEventObserver {
    /** The owner's lifecycle events; a new subscriber first gets the latest one. */
    public final BehaviorSubject<Lifecycle.Event> lifecycleSubject = BehaviorSubject.create();

    public AndroidLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        lifecycleSubject.onNext(event);
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }
    }
}
