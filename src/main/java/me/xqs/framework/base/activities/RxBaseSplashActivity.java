/*
 * Runs a splash screen in full-screen mode and moves on to the next page once the subclass's
 * onInit work is done. In auto mode, initAutoEnter waits for both a timer and onInit, then calls
 * onNextPage on the main thread. In manual mode, initMenualEnter runs onInit and sets mInited, and
 * doManualPressesEnter moves on only after that. In both modes, an error from onInit reaches
 * onError through mErrorHandler.
 */
package me.xqs.framework.base.activities;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.WindowManager;

import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.xqs.alib.utils.CtxUtil;
import me.xqs.framework.R;
import me.xqs.framework.base.RxBaseActivity;
import me.xqs.framework.rx.RxLifecycleUtils;
import me.xqs.framework.utils.RxUtil;

public abstract class RxBaseSplashActivity extends RxBaseActivity {

    /**
     * Only initMenualEnter sets this, and only after onInit succeeds; initAutoEnter never touches
     * it.
     */
    private boolean mInited = false;

    /**
     * Shared error sink for both entry modes; it forwards each failure, including exceptions
     * thrown by onInit, to onError.
     */
    private Consumer<Throwable> mErrorHandler = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) throws Exception {
            onError(e);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @MainThread
    protected abstract void onError(Throwable e);

    /**
     * Called when the user asks to continue; before init finishes, it shows a toast and stays on
     * the splash.
     */
    @MainThread
    public void doManualPressesEnter() {
        if (mInited) {
            onNextPage();
        } else {
            showToast(CtxUtil.getString(R.string.splash_not_inited));
        }
    }

    /**
     * zip emits only once both sources have emitted, so the delay is the longer of the wait and
     * the init time. For example, waitSeconds=3 with a 5-second onInit moves on at about 5 s,
     * while a 1-second onInit moves on at 3 s.
     */
    protected final void initAutoEnter(int waitSeconds) {
        LifecycleTransformer transformer = RxLifecycleUtils.bindToLifecycle(this);
        Observable.zip(Observable.timer(waitSeconds, TimeUnit.SECONDS),
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> subscriber) throws Exception {
                        onInit();
                        subscriber.onNext(1);
                        subscriber.onComplete();
                    }
                }), new BiFunction<Long, Integer, Boolean>() {
                    @Override
                    public Boolean apply(Long aLong, Integer integer) throws Exception {
                        return true;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onNextPage();
                    }
                }, mErrorHandler);


    }

    protected final void initMenualEnter() {
        RxUtil.createCompletable(this, new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                onInit();
                emitter.onComplete();
            }
        }).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                mInited = true;
            }
        }, mErrorHandler);
    }


    @MainThread
    protected abstract void onNextPage();

    /**
     * Must not touch views, since the auto path calls it on an io thread.
     */
    @WorkerThread
    protected abstract void onInit() throws Exception;
}
