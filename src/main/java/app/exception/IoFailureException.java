/*
 * Wraps an IOException with code 1002, which is set after super because that constructor leaves it
 * 0.
 */
package app.exception;

import java.io.IOException;

public final class IoFailureException extends AppException {

    public IoFailureException(String message, IOException ex) {
        super(message, ex);
        code = 1002;
    }
}
