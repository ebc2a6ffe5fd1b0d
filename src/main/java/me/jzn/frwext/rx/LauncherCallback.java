/*
 * Receives an activity result for the RxLauncherWraper it was built with and forwards it to that
 * wrapper's pending MaybeSubject. A non-null value is emitted; the subject is then cleared and
 * completed.
 */
package me.jzn.frwext.rx;

import me.jzn.alib.ALib;
import androidx.activity.result.ActivityResultCallback;


import com.alibaba.fastjson2.ThrowHelper;

import io.reactivex.subjects.MaybeSubject;

public final class LauncherCallback implements ActivityResultCallback {
    public final RxLauncherWraper wrapper;

    public LauncherCallback(RxLauncherWraper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onActivityResult(Object o) {
        // When ALib.isDebug() is true, a result with no pending subject goes to
        // ThrowHelper.throwUnreachable; otherwise the null check below ignores it.
        if (ALib.isDebug() && wrapper.rxSubject == null) {
            ThrowHelper.throwUnreachable("mRxSubject is null onResult");
        } else {
            MaybeSubject rxSubject = wrapper.rxSubject;
            if (rxSubject != null) {
                try {
                    if (o != null) {
                        rxSubject.onSuccess(o);//null 结果不发送
                    }
                } finally {
                    rxSubject = wrapper.rxSubject;
                    wrapper.rxSubject = null;//要在onComplete前置空
                    rxSubject.onComplete();
                }
            }
        }
    }
}
