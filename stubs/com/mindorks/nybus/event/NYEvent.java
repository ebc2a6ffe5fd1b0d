/*
 * Stand-in for NYBus's com.mindorks.nybus.event.NYEvent (NYBus is not served here): one posted event
 * on its way to one subscriber method.
 */
package com.mindorks.nybus.event;

import java.lang.reflect.Method;

public final class NYEvent {
    public final Object object;
    public final Object target;
    public final Method method;

    public NYEvent(Object object, Object target, Method method) {
        this.object = object;
        this.target = target;
        this.method = method;
    }
}
