package app.builder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declares names for a parameter so they can be read at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ParameterNames {
    /**
     * Empty by default, meaning no names are declared.
     */
    String[] parameterNames() default {};
}
