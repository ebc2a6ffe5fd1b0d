/*
 * Forwards each support-fragment lifecycle callback as the matching FragmentEvent to the
 * fragment's own subject. It is registered on a FragmentManager, and only fragments implementing
 * FragmentRxLifecycleable receive events. RxLifecycle's bindFragment reads that subject to end a
 * stream at the event that pairs with the last one seen: CREATE ends at DESTROY, CREATE_VIEW at
 * DESTROY_VIEW, START at STOP, RESUME at PAUSE, and ATTACH at DETACH.
 */
package me.xqs.framework.rx.stub;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.subjects.Subject;

import me.xqs.framework.rx.FragmentRxLifecycleable;

/**
 * 把Fragment的生命周期事件发给实现了FragmentRxLifecycleable的Fragment的subject,
 * 供RxLifecycle在对应的结束事件时断开订阅
 */
public class FragmentLifecycleForRxLifecycle extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Each callback emits exactly one event, in the order the fragment manager reports them.
     */
    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        emit(f, FragmentEvent.ATTACH);
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        emit(f, FragmentEvent.CREATE);
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        emit(f, FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        emit(f, FragmentEvent.START);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        emit(f, FragmentEvent.RESUME);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        emit(f, FragmentEvent.PAUSE);
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        emit(f, FragmentEvent.STOP);
    }

    /**
     * Streams subscribed while the view existed end here. Without this event they would outlive
     * the fragment's view.
     */
    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        emit(f, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        emit(f, FragmentEvent.DESTROY);
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        emit(f, FragmentEvent.DETACH);
    }

    /**
     * Other fragments are skipped without error. The subject is looked up afresh on every event,
     * so the fragment must return the same subject each time.
     */
    private static void emit(Fragment f, FragmentEvent event) {
        if (f instanceof FragmentRxLifecycleable) {
            Subject<FragmentEvent> subject = ((FragmentRxLifecycleable) f).provideLifecycleSubject();
            subject.onNext(event);
        }
    }
}
