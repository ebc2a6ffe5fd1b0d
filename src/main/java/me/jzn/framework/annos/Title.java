/*
 * A title annotation for classes, readable at runtime, with a string value and an int res that
 * defaults to 0.
 */
package me.jzn.framework.annos;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Title {
    public String value();
    int res() default 0;
}
