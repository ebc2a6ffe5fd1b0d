/*
 * Single-method function from Object to Object whose apply may throw IOException or AppException.
 */
package app.functional;

import java.io.IOException;

import app.exception.AppException;

public interface ThrowingFunction {

    Object apply(Object value) throws IOException, AppException;
}
