package me.jzn.framework.rx;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * 把 LifecycleOwner 的生命周期转为 rxlifecycle 的绑定,须在主线程调用
 */
public class RxLifecycleUtils {

    /**
     * 到 ON_DESTROY 时结束流;Fragment 绑定到其 view 的生命周期(view 尚未创建时抛出 IllegalStateException)
     */
    public static <T> LifecycleTransformer<T> bindUntilDestroy(LifecycleOwner owner) {
        if (owner instanceof Fragment) {
            owner = ((Fragment) owner).getViewLifecycleOwner();
        }
        final BehaviorSubject<Lifecycle.Event> subject = BehaviorSubject.create();
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                subject.onNext(event);
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
        return RxLifecycle.bindUntilEvent(subject, Lifecycle.Event.ON_DESTROY);
    }
}
