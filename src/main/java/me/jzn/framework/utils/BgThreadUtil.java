package me.jzn.framework.utils;

import android.os.Looper;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.observers.EmptyCompletableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a Runnable off the main thread. On the main thread, it is scheduled on RxJava's io
 * scheduler. On any other thread, it runs inline, and a thrown error is handed to
 * ErrorUtil.processError.
 */
public class BgThreadUtil {
	public static final void post(final Runnable action) {
		if(Looper.myLooper() == Looper.getMainLooper()) {
			// Errors thrown here go to the EmptyCompletableObserver, not to ErrorUtil.
			Completable.fromAction(new Action() {
				@Override public void run() throws Exception {
					action.run();
				}
			})
					.subscribeOn(Schedulers.io())
					.subscribe(new EmptyCompletableObserver());
		} else {
			try {
				action.run();
			} catch(Throwable e) {
				ErrorUtil.processError(e);
			}
		}
	}

	/**
	 * Delegates every signal to an EmptyCompletableObserver and also passes errors on to
	 * ErrorUtil.processError.
	 */
	private static class EmptyCompletableObserverWrapper implements CompletableObserver {
		private EmptyCompletableObserver finalOne = new EmptyCompletableObserver();

		@Override public void onSubscribe(Disposable d) {
			finalOne.onSubscribe(d);
		}

		@Override public void onComplete() {
			finalOne.onComplete();
		}

		@Override public void onError(Throwable e) {
			finalOne.onError(e);
			ErrorUtil.processError(e);
		}
	}
}
