package app.builder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so both names can be read by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BuilderConfig {
    /**
     * Prefix of setters name
     */
    String withPrefix() default "with";

    /**
     * Name of the final construction method
     */
    String buildMethod() default "build";
}
