package app.error;

/**
 * The random-password settings can not build a generator; the message is shown to the user.
 */
public class RandPassException extends Exception {
    public RandPassException(String message) {
        super(message);
    }
}
