package exceptions;

/**
 * An error its thrower has already shown to the user; EventDispatcher kind 1 only passes it to
 * ErrorUtil.processError.
 */
public class HandledException extends RuntimeException {
    public HandledException(String message, Throwable cause) {
        super(message, cause);
    }
}
