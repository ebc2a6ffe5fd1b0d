/*
 * RxJava transformer for all five stream types that shows a loading dialog when a subscription
 * starts and dismisses it when the stream ends. Each apply wraps the upstream in doOnSubscribe,
 * which calls LoadingDlgfrg.getInstance().show with the stored activity, and then in doFinally,
 * which calls dismiss. doFinally runs once per subscription, after success, completion, error or
 * disposal, so the dialog also closes when a subscriber cancels early. The same instance can be
 * passed to compose on any of the five types.
 */
package me.xqs.framework.rx;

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

import me.xqs.framework.base.BaseActivity;
import me.xqs.framework.base.dlgs.LoadingDlgfrg;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

//订阅时显示加载框，结束时关闭
public final class WithLoadingTransformer implements ObservableTransformer, FlowableTransformer, SingleTransformer,
                                                     MaybeTransformer, CompletableTransformer
{
    /**
     * The activity the dialog is shown in, held for as long as this transformer lives.
     */
    private BaseActivity mActivity;

    public WithLoadingTransformer(BaseActivity activity)
    {
        mActivity = activity;
    }

    /**
     * Completable version: the dialog appears before the upstream starts its work and closes after
     * onComplete, onError or disposal.
     */
    @Override
    public CompletableSource apply(Completable upstream)
    {
        return upstream.doOnSubscribe(new Consumer<Disposable>()
        {
            @Override
            public void accept(Disposable disposable) throws Exception
            {
                LoadingDlgfrg.getInstance().show(mActivity);
            }
        }).doFinally(new Action()
        {
            @Override
            public void run() throws Exception
            {
                LoadingDlgfrg.getInstance().dismiss();
            }
        });
    }

    /**
     * Flowable version: doOnSubscribe receives a Subscription rather than a Disposable, and
     * doFinally also runs when the subscription is cancelled.
     */
    @Override
    public Publisher apply(Flowable upstream)
    {
        return upstream.doOnSubscribe(new Consumer<Subscription>()
                                      {
                                          @Override
                                          public void accept(Subscription subscription) throws Exception
                                          {
                                              LoadingDlgfrg.getInstance().show(mActivity);
                                          }
                                      }
        ).doFinally(new Action()
        {
            @Override
            public void run() throws Exception
            {
                LoadingDlgfrg.getInstance().dismiss();
            }
        });
    }

    /**
     * Maybe version: doFinally runs after onSuccess, onComplete or onError, so an empty result
     * also closes the dialog.
     */
    @Override
    public MaybeSource apply(Maybe upstream)
    {
        return upstream.doOnSubscribe(new Consumer<Disposable>()
        {
            @Override
            public void accept(Disposable disposable) throws Exception
            {
                LoadingDlgfrg.getInstance().show(mActivity);
            }
        }).doFinally(new Action()
        {
            @Override
            public void run() throws Exception
            {
                LoadingDlgfrg.getInstance().dismiss();
            }
        });
    }

    /**
     * Observable version: for example, observable.compose(new WithLoadingTransformer(act)) shows
     * the dialog at subscribe and dismisses it after onComplete.
     */
    @Override
    public ObservableSource apply(Observable upstream)
    {
        return upstream.doOnSubscribe(new Consumer<Disposable>()
                {
                    @Override
                    public void accept(Disposable disposable) throws Exception
                    {
                        LoadingDlgfrg.getInstance().show(mActivity);
                    }
                }
        ).doFinally(new Action()
        {
            @Override
            public void run() throws Exception
            {
                LoadingDlgfrg.getInstance().dismiss();
            }
        });
    }

    /**
     * Single version: the dialog closes after onSuccess, onError or disposal.
     */
    @Override
    public SingleSource apply(Single upstream)
    {
        return upstream.doOnSubscribe(new Consumer<Disposable>()
        {
            @Override
            public void accept(Disposable disposable) throws Exception
            {
                LoadingDlgfrg.getInstance().show(mActivity);
            }
        }).doFinally(new Action()
        {
            @Override
            public void run() throws Exception
            {
                LoadingDlgfrg.getInstance().dismiss();
            }
        });
    }
}
