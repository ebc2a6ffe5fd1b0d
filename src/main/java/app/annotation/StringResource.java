package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation holding a string value and an optional resource id.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface StringResource {

	String value();

	/**
	 * Defaults to 0 when only the string value is given.
	 */
	int res() default 0;

}
