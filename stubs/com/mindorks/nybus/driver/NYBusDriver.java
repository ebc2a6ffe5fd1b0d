/*
 * Stand-in for NYBus's com.mindorks.nybus.driver.NYBusDriver (NYBus is not served here): keeps the
 * registered objects with their @Subscribe methods and channels, and delivers each posted event to
 * every method whose parameter type the event is (the tree's NYEventClassFinder lists the types),
 * on the thread the method asks for, through RxJava's schedulers.
 */
package com.mindorks.nybus.driver;

import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.consumer.ConsumerProvider;
import com.mindorks.nybus.event.NYEvent;
import com.mindorks.nybus.finder.EventClassFinder;
import com.mindorks.nybus.finder.NYEventClassFinder;
import com.mindorks.nybus.thread.NYThread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Registered objects are keyed by identity, and dropping an object's last channel forgets it. A
 * post takes a snapshot of the registered objects under the lock, then scans each object's class
 * chain by reflection outside it. A method receives the event only if the object was registered
 * for that channel and the method's own channels include it; a method naming no channels counts as
 * "default". Thread types with no scheduler case here, such as the default POSTING, run the method
 * at once on the posting thread. Checked exceptions are wrapped in RuntimeException.
 */
public class NYBusDriver implements ConsumerProvider {
    private final EventClassFinder finder = new NYEventClassFinder();
    /** Registered object to the channels it listens on. */
    private final Map<Object, Set<String>> channels = new IdentityHashMap<>();
    private Scheduler executor;

    public synchronized void register(Object target, List<String> channelIds) {
        Set<String> set = channels.get(target);
        if (set == null) {
            set = new HashSet<>();
            channels.put(target, set);
        }
        set.addAll(channelIds);
    }

    public synchronized void unregister(Object target, List<String> channelIds) {
        Set<String> set = channels.get(target);
        if (set != null) {
            set.removeAll(channelIds);
            if (set.isEmpty()) {
                channels.remove(target);
            }
        }
    }

    public void post(Object event, String channelId) {
        List<Class<?>> types = finder.getAll(event.getClass());
        List<Object> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, Set<String>> e : channels.entrySet()) {
                targets.add(e.getKey());
            }
        }
        for (Object target : targets) {
            // A method overridden in a subclass is delivered once (reflection calls the override).
            Set<String> seen = new HashSet<>();
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscribe s = m.getAnnotation(Subscribe.class);
                    if (s == null || m.isBridge() || Modifier.isStatic(m.getModifiers())
                            || m.getParameterTypes().length != 1 || !types.contains(m.getParameterTypes()[0])
                            || !listensOn(target, s, channelId)
                            || !seen.add(m.getName() + "(" + m.getParameterTypes()[0].getName() + ")")) {
                        continue;
                    }
                    deliver(s.threadType(), new NYEvent(event, target, m));
                }
            }
        }
    }

    private synchronized boolean listensOn(Object target, Subscribe s, String channelId) {
        Set<String> set = channels.get(target);
        if (set == null || !set.contains(channelId)) {
            return false;
        }
        String[] ids = s.channelId();
        if (ids.length == 0) {
            return "default".equals(channelId);
        }
        for (String id : ids) {
            if (id.equals(channelId)) {
                return true;
            }
        }
        return false;
    }

    private void deliver(NYThread thread, final NYEvent event) {
        final Consumer<NYEvent> consumer = getConsumer();
        Scheduler scheduler = scheduler(thread);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    consumer.accept(event);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        if (scheduler == null) {
            run.run();
        } else {
            scheduler.scheduleDirect(run);
        }
    }

    private synchronized Scheduler scheduler(NYThread thread) {
        switch (thread) {
            case MAIN:
                return AndroidSchedulers.mainThread();
            case IO:
                return Schedulers.io();
            case NEW:
                return Schedulers.newThread();
            case COMPUTATION:
                return Schedulers.computation();
            case TRAMPOLINE:
                return Schedulers.trampoline();
            case EXECUTOR:
                if (executor == null) {
                    executor = Schedulers.from(Executors.newCachedThreadPool());
                }
                return executor;
            default:
                return null;
        }
    }

    @Override
    public Consumer<NYEvent> getConsumer() {
        return new Consumer<NYEvent>() {
            @Override
            public void accept(NYEvent event) {
                deliverEventToTargetMethod(event);
            }
        };
    }

    /** Calls the subscriber method with the event; what the method throws goes on to the caller. */
    public void deliverEventToTargetMethod(NYEvent event) {
        try {
            event.method.setAccessible(true);
            event.method.invoke(event.target, event.object);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
