/*
 * Holds one ActivityResultLauncher per owner, plus the contract and MaybeSubject of the launch in
 * flight, shared with LauncherContract and LauncherCallback. launch stores the contract, creates
 * the subject and starts the launcher. LauncherContract reads and clears the contract when the
 * result arrives, and LauncherCallback emits into and clears the subject. Only one launch can be
 * pending at a time. Destroying the owner completes any pending subject and drops the launcher.
 */
package me.jzn.frwext.rx;

import android.content.ActivityNotFoundException;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson2.ThrowHelper;

import io.reactivex.Maybe;
import io.reactivex.subjects.MaybeSubject;

import me.jzn.framework.utils.TmpDebugUtil;

class RxLauncherWraper implements DefaultLifecycleObserver {
    public ActivityResultLauncher launcher;
    public ActivityResultContract contract;
    public MaybeSubject rxSubject;//用来管理Rx流

    @SuppressWarnings("ConstantConditions")
    public RxLauncherWraper(LifecycleOwner ower) {
        // Only an ActivityResultCaller can register a launcher; any other owner goes to
        // ThrowHelper.throwIllegalState and then the throw that follows.
        if (ower instanceof ActivityResultCaller) {
            ower.getLifecycle().addObserver(this);
            launcher = ((ActivityResultCaller) ower).registerForActivityResult(new LauncherContract(this),
                    new LauncherCallback(this));
        } else {
            ThrowHelper.throwIllegalState("ower must be Fragment or ComponentActivity");
            throw null;
        }
    }

    public final synchronized Maybe launch(Object intent, ActivityResultContract contract) {
        Throwable e;
        // A non-null subject means a launch is still waiting for its result, so this call gets
        // Maybe.error and the pending stream is left in place.
        if (rxSubject != null) {
            e = new IllegalStateException("你连点击了2次启动 startActivity,或者没有调用host的OnActiviryResult");
            // 2: 携带错误
            return Maybe.error(e);
        }
        this.contract = contract;
        rxSubject = MaybeSubject.create();
        try {
            launcher.launch(intent);
        } catch (ActivityNotFoundException e1) {
            rxSubject = null;
            this.contract = null;
            return Maybe.error(e1);
        }
        MaybeSubject subject = rxSubject;
        subject.getClass();
        // 1: 携带结果流
        return subject;
    }

    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {
        owner.getClass();
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        launcher = null;
        MaybeSubject subject = rxSubject;
        if (subject != null) {
            rxSubject = null;
            TmpDebugUtil.debug("RxSubject=null onDestroy");
            subject.onComplete();
        }
        contract = null;
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        owner.getClass();
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        owner.getClass();
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        owner.getClass();
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        owner.getClass();
    }
}
