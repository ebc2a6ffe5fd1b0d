/*
 * Keeps one current Session with an optional inactivity timeout, measured on
 * SystemClock.elapsedRealtime. A positive timeout sets an expiry time and an RxJava interval on
 * the Android main thread. Each tick checks the expiry; once it has passed, the session is closed
 * and the listener's onIntervalTimeout is called. updateExpired pushes the expiry forward on user
 * activity. getSession returns the session cast to the caller's type, or throws when there is
 * none. The timeout survives restartSession; stopSession closes the session and stops the timer.
 */
package me.jzn.framework.func.session;

import android.os.SystemClock;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Closeable;
import java.util.concurrent.TimeUnit;

import me.jzn.core.utils.CommUtil;

/**
 * 会话的管理
 *
 */
public class SessionManager {

    /** 默认永不过期  */
    private long mTimeoutMs = -1;
    /**
     * Zero means no expiry is set.
     */
    private long mExpiredTimeMs;  //锁死时间点
    private Session mSess;
    private SessionListener mListener;
    private Disposable disposable;

    public SessionManager() {
    }

    public SessionManager(SessionListener listener) {
        this.mListener = listener;
    }

    public void confListener(SessionListener listener) {
        this.mListener = listener;
    }

    /**
     * timeoutSec is turned into milliseconds, so 30 gives 30000. Zero or negative stops the timer
     * and drops the expiry, but keeps the session; a later positive timeout counts from then.
     */
    public void confTimeout(long timeoutSec) {
        long timeoutMs = timeoutSec * 1000;
        // The same timeout as now leaves the timer and expiry untouched.
        if (timeoutMs == mTimeoutMs) return;
        mTimeoutMs = timeoutMs;
        if (mTimeoutMs > 0) {
            try {
                // This throws when there is no session, which leaves the old expiry, or when the
                // session has already expired, in which case it is closed; either way the
                // exception is ignored and the timer still restarts.
                updateExpired();  //更新到期时间
            } catch (SessionTimeoutExeption e) {
            }
            closeDisposable();  //删除定时器
            // The new interval counts from this call.
            disposable = createIntervalTask(mTimeoutMs);  //恢复定时器
        } else {
            closeDisposable();  //删除定时器
            mExpiredTimeMs = 0;
        }
    }

    /**
     * 用户进行了操作
     */
    public void updateExpired() throws SessionTimeoutExeption {
        // With no timeout nothing is checked, so this never throws, even without a session.
        if (mTimeoutMs < 1) return;
        // The check comes first so an expired session is closed instead of being revived by the
        // new expiry.
        checkExpired();
        // For example, a 60 s timeout at elapsed time 100000 ms gives an expiry of 160000 ms.
        mExpiredTimeMs = SystemClock.elapsedRealtime() + mTimeoutMs;  //最近刷新到期时间
    }


    /**
     * @throws SessionTimeoutExeption 未创建会话的时候，报出此异常
     */
    public <T extends Session> T getSession() throws SessionTimeoutExeption {
        final Session sess = mSess;
        // The session is also null after a timeout, because the expiry check stops it.
        if (sess == null) throw new SessionTimeoutExeption();
        //归类时会进行强制转化
        return (T)sess;
    }

    public void startSession(Session sess, long timeoutSec) {
        // The previous session is closed and its timer stopped before the new one is set.
        stopSession();

        this.mSess = sess;

        // Below 1 second no timer starts and the session never expires: the timeout and expiry
        // of an earlier session are dropped.
        if (timeoutSec < 1) {
            mTimeoutMs = -1;
            mExpiredTimeMs = 0;
            return;
        }
        mTimeoutMs = timeoutSec * 1000;
        mExpiredTimeMs = SystemClock.elapsedRealtime() + mTimeoutMs;
        disposable = createIntervalTask(mTimeoutMs);
    }

    public void restartSession(Session sess) {
        stopSession();

        this.mSess = sess;

        // Reuses the timeout left by the previous start or confTimeout call.
        if (mTimeoutMs < 1) return;
        mExpiredTimeMs = SystemClock.elapsedRealtime() + mTimeoutMs;
        disposable = createIntervalTask(mTimeoutMs);
    }

    public void stopSession() {
        closeDisposable();  //删除定时器
        if (mSess != null) {
            CommUtil.close(new Closeable[]{mSess});
            mSess = null;
        }
    }

    private void checkExpired() throws SessionTimeoutExeption {
        if (mSess == null) throw new SessionTimeoutExeption();
        // With no timeout or no expiry the session never expires here.
        if (mTimeoutMs < 1 || mExpiredTimeMs < 1) return;
        // The comparison is strict, so the session expires only once the clock has gone past the
        // expiry.
        if (mExpiredTimeMs < SystemClock.elapsedRealtime()) {
            stopSession();
            throw new SessionTimeoutExeption();
        }
    }

    private Disposable createIntervalTask(long timeoutMs) {
        // The first tick comes one period after start, so expiry can be noticed up to a period
        // late. For example, with 60 s, a refresh at 30 s gives expiry at 90 s; the tick at 60 s
        // passes, and the tick at 120 s catches it 30 s late.
        Observable ob = Observable.interval(timeoutMs, TimeUnit.MILLISECONDS); //构建周期任务
        Disposable d = ob.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (mSess != null) {
                    try {
                        checkExpired();
                    } catch (SessionTimeoutExeption e) {
                        // The listener is called only when the check fails on a tick; that failure
                        // also stops the session and disposes this interval, so it fires once per
                        // session.
                        if (mListener != null) {
                            mListener.onIntervalTimeout();
                        }
                    }
                }
            }
        });
        return d;
    }

    private void closeDisposable() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();  //删除定时器
            disposable = null;
        }
    }



    public interface SessionListener {
        /** 会话周期检测时，发现被锁死 */
        void onIntervalTimeout();
    }
}
