/*
 * Adapts every RxJava stream type so that one loading dialog shows while at least one wrapped
 * subscription is live. Each apply hooks doOnSubscribe to showLoading and doFinally to
 * hideLoading. All streams passed through the same instance share one counter and one dialog. Only
 * the first subscription creates and shows the dialog, and only the termination that brings the
 * counter back to zero dismisses it. Both steps are posted to the main thread.
 */
package me.jzn.framework.rx;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.jzn.alib.utils.MainThreadUtil;
import me.jzn.framework.baseui.dlgs.LoadingDlgfrg;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// 显示进度框
public final class WithLoadingTransformer
		implements ObservableTransformer, FlowableTransformer, SingleTransformer, MaybeTransformer,
					CompletableTransformer {
	private static final Logger log = LoggerFactory.getLogger(WithLoadingTransformer.class);
	private FragmentActivity mActivity;
	private LoadingDlgfrg mDlg;
	private String mLoadingMsg;
	/**
	 * Number of wrapped subscriptions still running. For example, with two streams, the first
	 * subscribe goes 0 to 1 and shows the dialog, and the second goes 1 to 2 and is skipped. The
	 * first finish goes 2 to 1 and returns, and the second goes 1 to 0 and dismisses.
	 */
	private int mLoadingCount;

	public WithLoadingTransformer(FragmentActivity activity, String msg) {
		mActivity = activity;
		mLoadingMsg = msg;
	}

	@Override public CompletableSource apply(Completable upstream) {
		final Completable tmpUpstream = upstream.doOnSubscribe(new Consumer<Disposable>() {
			@Override public void accept(Disposable disposable) throws Exception {
				showLoading();
			}
		});
		// doFinally runs after completion, error or disposal, so each showLoading from the
		// subscribe hook is matched by one hideLoading.
		return tmpUpstream.doFinally(new Action() {
			@Override public void run() throws Exception {
				hideLoading();
			}
		});
	}

	@Override public Publisher apply(Flowable upstream) {
		final Flowable tmpUpstream = upstream.doOnSubscribe(new Consumer<Subscription>() {
			@Override public void accept(Subscription subscription) throws Exception {
				showLoading();
			}
		});
		return tmpUpstream.doFinally(new Action() {
			@Override public void run() throws Exception {
				hideLoading();
			}
		});
	}

	@Override public MaybeSource apply(Maybe upstream) {
		final Maybe tmpUpstream = upstream.doOnSubscribe(new Consumer<Disposable>() {
			@Override public void accept(Disposable disposable) throws Exception {
				showLoading();
			}
		});
		return tmpUpstream.doFinally(new Action() {
			@Override public void run() throws Exception {
				hideLoading();
			}
		});
	}

	@Override public ObservableSource apply(Observable upstream) {
		final Observable tmpUpstream = upstream.doOnSubscribe(new Consumer<Disposable>() {
			@Override public void accept(Disposable disposable) throws Exception {
				showLoading();
			}
		});
		return tmpUpstream.doFinally(new Action() {
			@Override public void run() throws Exception {
				hideLoading();
			}
		});
	}

	@Override public SingleSource apply(Single upstream) {
		final Single tmpUpstream = upstream.doOnSubscribe(new Consumer<Disposable>() {
			@Override public void accept(Disposable disposable) throws Exception {
				showLoading();
			}
		});
		return tmpUpstream.doFinally(new Action() {
			@Override public void run() throws Exception {
				hideLoading();
			}
		});
	}

	/**
	 * Synchronized because subscriptions and terminations can arrive on any thread, and the
	 * counter and mDlg must change together.
	 */
	private synchronized void showLoading() {
		if (mLoadingCount++ > 0) {
			return;
		}
		mDlg = new LoadingDlgfrg();
		// The local copy makes the posted runnable show this exact dialog even if mDlg is replaced
		// before the runnable runs.
		final LoadingDlgfrg dlg = mDlg;
		Bundle args = new Bundle();
		// The loading text reaches the dialog through its arguments under the key "DLG_CONTENT".
		args.putCharSequence("DLG_CONTENT", mLoadingMsg);
		mDlg.setArguments(args);
		MainThreadUtil.post(new Runnable() {
			@Override public void run() {
				dlg.showSafely(mActivity);
			}
		});
	}

	private synchronized void hideLoading() {
		if (--mLoadingCount > 0) {
			return;
		}
		// The dialog current when the count reaches zero is the one dismissed.
		final LoadingDlgfrg dlg = mDlg;
		MainThreadUtil.post(new Runnable() {
			@Override public void run() {
				// Any Throwable from dismiss is logged as a warning instead of propagating out of
				// the main-thread runnable.
				try {
					dlg.dismiss();
				} catch(Throwable e) {
					log.warn("关闭loading错误", e);
				}
			}
		});
	}
}
