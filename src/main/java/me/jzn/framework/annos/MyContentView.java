/*
 * Gives a base class its subclass's layout resource at runtime; BaseActivity and BaseFragment read
 * it by reflection and inflate it only when the id is positive.
 */
package me.jzn.framework.annos;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解为基类提供一个子类的内容视图id
 */
@Keep
@Inherited//子类也能标记到
@Target(ElementType.TYPE)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MyContentView {
    @LayoutRes
    int value();
}
