/*
 * Marks an activity class, and its subclasses too, so that BaseActivity puts its content inside a
 * toolbar layout; value chooses whether the toolbar shows an up button.
 */
package me.jzn.framework.annos;

import androidx.annotation.Keep;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 是否有标题栏
 */
@Keep
@Inherited//子类也能标记到
@Target(ElementType.TYPE)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface HasToolBar {
    boolean value() default true;
}
