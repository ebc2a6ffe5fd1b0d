/*
 * Scans an owner's public instance methods for NYBus @Subscribe annotations, gathers the distinct
 * channel ids they name, and registers the owner on those channels. An annotation without ids adds
 * the default channel. Registration only happens when at least one id was found and
 * DebugFlags.nyBusEnabled is set; a lifecycle observer holding the same ids is then added to the
 * owner's lifecycle.
 */
package me.jzn.framework.baseui.feature;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.mindorks.nybus.NYBus;
import com.mindorks.nybus.annotation.Subscribe;

import flags.DebugFlags;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashSet;

/**
 * 用于自动注册NYBus的订阅者
 */
public abstract class BusRegistrar {
    public static final void registerSubscribers(LifecycleOwner owner) {
        // getMethods returns only public methods, inherited ones included, so non-public
        // subscriber methods are not found.
        Method[] methods = owner.getClass().getMethods();
        // A set, so a channel named by several methods is registered only once.
        HashSet set = new HashSet();
        //遍历所有方法的@Subscribe注解
        for (Method method : methods) {
            if (!Modifier.isStatic(method.getModifiers())) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null) {
                    String[] ids = subscribe.channelId();
                    if (ids != null && ids.length != 0) {
                        Collections.addAll(set, ids);
                    } else {
                        // For example, two bare @Subscribe methods plus one on "sync" give the ids
                        // {"default", "sync"}.
                        set.add("default");
                    }
                }
            }
        }

        if (set.size() > 0) {
            String[] channelIds = (String[]) set.toArray(new String[set.size()]);
            if (DebugFlags.nyBusEnabled) {
                Lifecycle lifecycle = owner.getLifecycle();
                FeatureBusUtil$BusLifecycle lifecycleObserver = new FeatureBusUtil$BusLifecycle();
                lifecycleObserver.busEvents = channelIds;
                NYBus.get().register(owner, channelIds);
                lifecycle.addObserver(lifecycleObserver);
            }
        }
    }
}
