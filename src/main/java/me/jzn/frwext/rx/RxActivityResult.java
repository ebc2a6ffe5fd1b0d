/*
 * Exposes activity launches as Maybe streams by delegating each call to one RxLauncherWraper built
 * from the owner. The public launch methods are synchronized on this object. The wrapper returns
 * Maybe.error for a second launch while one is still pending.
 */
package me.jzn.frwext.rx;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Maybe;

/**
 * 将 startActivityForResult 的结果包装为 Rx 流.
 */
public class RxActivityResult implements DefaultLifecycleObserver {
    public final LifecycleOwner owner;
    public final RxLauncherWraper launcherWrapper;

    public RxActivityResult(LifecycleOwner owner) {
        // The wrapper registers its launcher here, so the owner must be an ActivityResultCaller or
        // the wrapper's constructor goes to ThrowHelper.throwIllegalState.
        launcherWrapper = new RxLauncherWraper(owner);
        this.owner = owner;
    }

    /**
     * With StartActivityForResult, the Maybe emits the ActivityResult only when the result code is
     * RESULT_OK; any other code makes it complete empty.
     */
    public final synchronized Maybe startActivity(Intent intent) {
        return launcherWrapper.launch(intent, new ActivityResultContracts.StartActivityForResult());
    }

    public final synchronized Maybe launch(Object intent, ActivityResultContract contract) {
        return launcherWrapper.launch(intent, contract);
    }

    public final synchronized Maybe startActivity(Object input, ActivityResultContract contract) {
        return launch(input, contract);
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        owner.getClass();
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        owner.getClass();
    }

    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {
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

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getClass();
    }
}
