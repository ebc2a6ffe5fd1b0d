package app.auth;

/**
 * A failed login check (wrong password, pattern or fingerprint key), with a code.
 */
public class AuthException extends Exception {
    public final int code;

    public AuthException(int code, String message) {
        super(message);
        this.code = code;
    }
}
