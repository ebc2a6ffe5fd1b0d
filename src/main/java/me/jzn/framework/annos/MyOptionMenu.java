/*
 * Lists menu resources for a class and its subclasses. BaseActivity uses them only when its
 * overridable method returns null; BaseFragment adds them after the method's ids.
 */
package me.jzn.framework.annos;

import androidx.annotation.Keep;
import androidx.annotation.MenuRes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义menu注解
 */
@Keep
@Inherited//子类也能标记到
@Target(ElementType.TYPE)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MyOptionMenu {
    @MenuRes
    int[] value();
}
