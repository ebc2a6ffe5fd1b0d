/*
 * Holds the feature codes and the annotations that declare them. BaseActivity reads ActFeature at
 * runtime and handles both codes, while BaseFragment reads FrgFeature and acts only on USE_BUS.
 * The two method annotations have SOURCE retention, so they never reach runtime and change no
 * behavior.
 */
package me.xqs.framework.base;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 关于使用特性的声明
 */
public interface UseFeature {

    /**
     * These are plain int codes, compared one by one against the annotation's value array.
     */
    int TOOLBAR = 1;
    int USE_BUS = 2;

    /**
     * Activity特性的声明，这里约定给非资源的class使用，而不是非资源方法
     */
    @Documented
    @Inherited
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface ActFeature {
        int[] value() default {TOOLBAR};
    }

    /**
     * Activity特性的声明，这里约定给非资源的方法使用。非资源方法的声明需要使用到{@link ActFeature}的方法，来自父类的方法不要标记。
     * <br>比如{@code onCreate(){}}
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.METHOD)
    @interface ResActFeature {
    }

    /**
     * Fragment特性的声明，这里约定给非资源的class使用，而不是非资源方法
     */
    @Documented
    @Inherited
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface FrgFeature {
        int[] value() default {USE_BUS};
    }

    /**
     * Fragment特性的声明，这里约定给非资源的方法使用。非资源方法的声明需要使用到{@link FrgFeature}的方法，来自父类的方法不要标记。
     * <br>比如{@code onCreateView()}
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.METHOD)
    @interface ResFrgFeature {
    }
}
