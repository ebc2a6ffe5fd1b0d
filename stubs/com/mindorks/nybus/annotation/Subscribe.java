/*
 * Stand-in for NYBus's com.mindorks.nybus.annotation.Subscribe (NYBus is not served here): marks a
 * one-argument method that receives posted events of its parameter's type, on the thread it names,
 * for the channels it names (none means "default").
 */
package com.mindorks.nybus.annotation;

import com.mindorks.nybus.thread.NYThread;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    NYThread threadType() default NYThread.POSTING;

    String[] channelId() default {};
}
