/*
 * Method annotation holding one Class value, kept only in source and discarded by the compiler.
 */
package me.xqs.alib.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.SOURCE)
public @interface OverrideFrom {
    Class<?> value();
}
