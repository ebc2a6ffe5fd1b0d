/*
 * Marker for activity classes that may run without a login session. CommActivity reads it at
 * runtime, and subclasses of a marked class inherit it.
 */
package com.peldefen.keybox.lib.base;

import androidx.annotation.Keep;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@Keep
@Inherited
public @interface OutOfSession {
}
