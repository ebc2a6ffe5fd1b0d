/*
 * Builds RxJava sources whose creation work runs on the io scheduler and whose results arrive on
 * the Android main thread. Each source is composed with the LifecycleTransformer from
 * RxLifecycleUtils.bindToLifecycle, so it ends at the lifecycle event that transformer selects.
 * Also supplies a default error consumer that only logs, and a loading transformer tied to a
 * BaseActivity.
 */
package me.xqs.framework.utils;

import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.xqs.framework.base.BaseActivity;
import me.xqs.framework.rx.RxLifecycleUtils;
import me.xqs.framework.rx.WithLoadingTransformer;
import me.xqs.framework.rx.stub.RxLifecycleable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RxUtil {

    /**
     * Static slf4j logger, used only by DEF_ERROR_CONSUMER.
     */
    private static final Logger log = LoggerFactory.getLogger(RxUtil.class);

    /**
     * 默认错误消息处理者
     */
    public final static Consumer DEF_ERROR_CONSUMER = new Consumer<Throwable>() {

        // Only logs at error level and rethrows nothing, so passing this as onError stops an error
        // from reaching RxJava's global handler.
        @Override
        public void accept(Throwable throwable) {
            log.error("RX默认错误", throwable);
        }
    };

    /**
     * timer emits a single 0L and completes; for example, seconds=3 gives one item after three
     * seconds, and a negative value is treated as zero.
     */
    public static final Observable<Long> createTimer(RxLifecycleable<? extends Enum> activity, int seconds) {
        final LifecycleTransformer bindToLifecycle = RxLifecycleUtils.bindToLifecycle(activity);
        // compose comes after observeOn, so the lifecycle binding wraps the whole chain, including
        // the thread hop.
        return Observable.timer(seconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle);
    }

    public static final <T> Single<T> createSingle(RxLifecycleable<? extends Enum> activity, SingleOnSubscribe<T> subscribe) {
        final LifecycleTransformer bindToLifecycle = RxLifecycleUtils.bindToLifecycle(activity);
        // subscribeOn(io) runs the SingleOnSubscribe callback on an io thread; observeOn then
        // moves success or error delivery to the main thread.
        return Single.create(subscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle);
    }

    public static final Completable createCompletable(RxLifecycleable<? extends Enum> activity, CompletableOnSubscribe subscribe) {
        // Same io/main-thread/lifecycle chain as the other factories, with the transformer
        // inlined.
        return Completable.create(subscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(activity));
    }

    public static final <T> Observable<T> createObservable(RxLifecycleable<? extends Enum> activity, ObservableOnSubscribe<T> subscribe) {
        final LifecycleTransformer bindToLifecycle = RxLifecycleUtils.bindToLifecycle(activity);
        return Observable.create(subscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle);
    }

    public static final <T> Flowable<T> createFlowable(RxLifecycleable<? extends Enum> activity, FlowableOnSubscribe<T> subscribe) {
        final LifecycleTransformer bindToLifecycle = RxLifecycleUtils.bindToLifecycle(activity);
        // BUFFER keeps every emitted item without bound while the main-thread consumer falls
        // behind.
        return Flowable.create(subscribe, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle);
    }

    public static final <T> Maybe<T> createMaybe(RxLifecycleable<? extends Enum> activity, MaybeOnSubscribe<T> subscribe) {
        final LifecycleTransformer bindToLifecycle = RxLifecycleUtils.bindToLifecycle(activity);
        return Maybe.create(subscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle);
    }

    /**
     * Each call builds a new transformer that holds the given activity.
     */
    public static WithLoadingTransformer withLoading(@NonNull BaseActivity activity) {
        return new WithLoadingTransformer(activity);
    }
}
