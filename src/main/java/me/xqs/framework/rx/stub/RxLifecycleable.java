package me.xqs.framework.rx.stub;

import android.support.annotation.NonNull;

import io.reactivex.subjects.Subject;

/**
 * 提供被订阅者的 {@link Subject}, 用于栈销毁时自动断开注册过的订阅者
 * @param <E> 泛型
 */
public interface RxLifecycleable<E> {
    /**
     * This is called for every lifecycle event, so it must return the same subject each time. A
     * fresh subject would never reach streams already bound to it.
     */
    @NonNull
    Subject<E> provideLifecycleSubject();
}
