/*
 * Unregisters a lifecycle owner from NYBus for the stored event names once that owner is
 * destroyed, then detaches itself.
 */
package me.jzn.framework.baseui.feature;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.mindorks.nybus.NYBus;

final class FeatureBusUtil$BusLifecycle implements LifecycleObserver {
    /**
     * Must be assigned before ON_DESTROY, because unregister receives these names.
     */
    public String[] busEvents;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        NYBus.get().unregister(owner, busEvents);
        // Removes the observer so the lifecycle stops calling it.
        owner.getLifecycle().removeObserver(this);
    }

    public FeatureBusUtil$BusLifecycle() {}
}
