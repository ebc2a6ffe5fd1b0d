/*
 * Builds RxJava 2 sources that come with schedulers and a lifecycle transformer already applied,
 * and installs a process-wide RxJavaPlugins error handler. The Observable, Single, Completable and
 * Maybe create factories subscribe on Schedulers.io(). The InMain variants and createTimerInMain
 * add observeOn(AndroidSchedulers.mainThread()), so downstream callbacks run on the main thread.
 * Most owner-taking factories compose the transformer from LifecycleBinder.bindUntilDestroy(owner)
 * as their last step. The bindUntilDestroy overloads apply that same transformer to streams built
 * elsewhere. Errors reach ErrorUtil.processError either through the global handler or through
 * DEF_ERROR_CONSUMER.
 */
package me.jzn.framework.utils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.loading.LifecycleBinder;
import me.jzn.framework.rx.WithLoadingTransformer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RxUtil {
    private static final Logger log = LoggerFactory.getLogger(RxUtil.class);

    static {
        // RxJavaPlugins 拦截异常全局异常
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            // Runs when the class is initialized, which is on first use of any RxUtil member, and
            // it replaces any handler set before. Until then RxJava's own default handling
            // applies. Errors that reach it have no subscriber left to receive them.
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only the wrapped cause of an UndeliverableException goes to
                // ErrorUtil.processError. Any other throwable is only logged and is not passed to
                // ErrorUtil.
                if (throwable instanceof UndeliverableException) {
                    // 无法在终止或取消后传递的上游异常:
                    // The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with.
                    ErrorUtil.processError(throwable.getCause());
                    return;
                }
                log.error("RX 无法处理的错误", throwable);
            }
        });
    }

    /**
     * The first value comes after `second` seconds, then one every `second` seconds: 0, 1, 2, ...
     * It runs on RxJava's default interval scheduler, and the transformer from
     * LifecycleBinder.bindUntilDestroy(owner) is applied last.
     */
    public static final Observable<Long> createInterval(LifecycleOwner owner, int second) {
        LifecycleTransformer transformer = LifecycleBinder.bindUntilDestroy(owner);
        return Observable.interval(second, TimeUnit.SECONDS)
                .compose(transformer);
    }

    @Deprecated
    public static final Observable<Long> createIntervalRange(int interval, long start, long max) {
        // Calls Observable.intervalRange(start, count=max, initialDelay=0, period=interval). With
        // start 0 and max 3 it emits 0, 1, 2 and then completes. The first value comes at once and
        // the others come interval seconds apart.
        return Observable.intervalRange(start, max, 0, interval, TimeUnit.SECONDS);
    }

    @Deprecated
    public static final Observable<Long> createIntervalRange(LifecycleOwner owner, int interval, long start, long max) {
        // Emits the same sequence, with the lifecycle transformer composed after it.
        LifecycleTransformer transformer = LifecycleBinder.bindUntilDestroy(owner);
        return createIntervalRange(interval, start, max)
                .compose(transformer);
    }

    /**
     * 倒计时
     * @param second
     * @return
     */
    public static final Observable<Long> createCountDown(int second) {
        // With second 5 the range emits 0..5: six values, the first at once, then one per second.
        // So the countdown lasts 5 seconds and ends at 0 before completing. With second 0 it emits
        // a single 0 at once.
        Observable observable = createIntervalRange(1, 0, second + 1).map(
                // 因为是从0开始的，所以为了倒计时结束时，能走到0，则需要len + 1，
                // 又因为从0开始的，所以为了显示到 len - 1，则 count - aLong
                new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return second - aLong;  // 5, 4, 3, 2, 1, 0
                    }
                });
        return observable;
    }

    /**
     * 倒计时
     * @param second
     * @return
     */
    public static final Observable<Long> createCountDown(LifecycleOwner owner, int second) {
        // Here the lifecycle transformer is composed inside createIntervalRange, before map. The
        // emitted values are the same as those of the owner-less overload.
        Observable observable = createIntervalRange(owner, 1, 0, second + 1).map(
                // 因为是从0开始的，所以为了倒计时结束时，能走到0，则需要len + 1，
                // 又因为从0开始的，所以为了显示到 len - 1，则 count - aLong
                new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return second - aLong;  // 5, 4, 3, 2, 1, 0
                    }
                });
        return observable;
    }

    /**
     * 是个计时器，但是执行主线依然是io处理，
     * 要手动增加observeOn才能变成主线程，
     * @param second
     * @return
     */
    public static final Observable<Long> createTimerInMain(LifecycleOwner owner, int second) {
        LifecycleTransformer transformer = LifecycleBinder.bindUntilDestroy(owner);
        // Emits a single 0L after second seconds on the computation scheduler, then hands it to
        // the main thread. The transformer is composed after observeOn.
        return Observable.timer(second, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer);
    }

    public static final <T> Observable<T> createObservable(LifecycleOwner owner, ObservableOnSubscribe<T> scr) {
        LifecycleTransformer transformer = LifecycleBinder.bindUntilDestroy(owner);
        // scr's subscribe runs on an io thread at subscription time. Without a later observeOn,
        // onNext calls also reach the subscriber on that io thread.
        return Observable.create(scr)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    public static final <T> Observable<T> createObservable(LifecycleOwner owner, Iterable<T> scr) {
        LifecycleTransformer transformer = LifecycleBinder.bindUntilDestroy(owner);
        // Iterates scr on an io thread with one onNext per element, then completes. An empty
        // iterable completes at once.
        return Observable.fromIterable(scr)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    public static final <T> Single<T> createSingle(LifecycleOwner owner, final Callable<T> callable) {
        LifecycleTransformer transformer = LifecycleBinder.bindUntilDestroy(owner);
        // The callable runs on an io thread once per subscription. If it returns null,
        // Single.fromCallable signals an error instead of a value.
        return Single.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    public static final <T> Single<T> createSingleInMain(LifecycleOwner owner, final Callable<T> callable) {
        LifecycleTransformer transformer = LifecycleBinder.bindUntilDestroy(owner);
        // The order matters. subscribeOn puts the callable on io, observeOn moves onSuccess and
        // onError to the main thread, and the lifecycle transformer wraps the result last.
        return Single.fromCallable(callable)
                .subscribeOn(Schedulers.io())   // callable->sub线程
                .observeOn(AndroidSchedulers.mainThread()) // ob主线程
                .compose(transformer);
    }

    public static final Completable createCompletable(LifecycleOwner owner, Action run) {
        LifecycleTransformer transformer = LifecycleBinder.bindUntilDestroy(owner);
        return Completable.fromAction(run)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    public static final Completable createCompletableInMain(LifecycleOwner owner, Action action) {
        // Works like createCompletable, except that the terminal signal arrives on the main
        // thread. The transformer is passed inline instead of being held in a local.
        return Completable.fromAction(action)
                .subscribeOn(Schedulers.io())               // sub线程
                .observeOn(AndroidSchedulers.mainThread())  // ob主线程
                .compose(LifecycleBinder.bindUntilDestroy(owner));
    }

    public static final <T> Maybe<T> createMaybe(LifecycleOwner owner, final Callable<T> callable) {
        LifecycleTransformer transformer = LifecycleBinder.bindUntilDestroy(owner);
        // Unlike Single.fromCallable, Maybe.fromCallable treats a null return as empty and
        // completes without a value.
        return Maybe.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    public static final <T> Maybe<T> createMaybeInMain(LifecycleOwner owner, final Callable<T> callable) {
        LifecycleTransformer transformer = LifecycleBinder.bindUntilDestroy(owner);
        return Maybe.fromCallable(callable)
                .subscribeOn(Schedulers.io())   // callable->sub线程
                .observeOn(AndroidSchedulers.mainThread()) // ob主线程
                .compose(transformer);
    }

    /**
     * 请检查，context是否有效
     * @param context
     * @return
     */
    public static WithLoadingTransformer withLoading(FragmentActivity context, String title) {
        // Returns a new transformer on each call. The activity and title go straight to its
        // constructor, with no checks here.
        return new WithLoadingTransformer(context, title);
    }

    /**
     * These overloads give streams built elsewhere the same transformer that the factories above
     * use. Only the wrapped reactive type differs between them.
     */
    public static <T> Single<T> bindUntilDestroy(Single<T> single, LifecycleOwner owner) {
        return single.compose(LifecycleBinder.bindUntilDestroy(owner));
    }

    public static <T> Maybe<T> bindUntilDestroy(Maybe<T> maybe, LifecycleOwner owner) {
        return maybe.compose(LifecycleBinder.bindUntilDestroy(owner));
    }

    public static <T> Completable bindUntilDestroy(Completable completable, LifecycleOwner owner) {
        return completable.compose(LifecycleBinder.bindUntilDestroy(owner));
    }

    public static <T> Observable<T> bindUntilDestroy(Observable<T> observable, LifecycleOwner owner) {
        return observable.compose(LifecycleBinder.bindUntilDestroy(owner));
    }

    public static <T> Flowable<T> bindUntilDestroy(Flowable<T> flowable, LifecycleOwner owner) {
        return flowable.compose(LifecycleBinder.bindUntilDestroy(owner));
    }

    /**
     * 默认的错误处理Consumer，
     * 功能：用于打印error堆栈信息
     */
    public static final Consumer<Throwable> DEF_ERROR_CONSUMER = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) {
            // One shared, stateless instance. Unlike the global handler, it forwards the throwable
            // as it is, without unwrapping a cause.
            ErrorUtil.processError(e);
        }
    };
}
