/*
 * Checked exception for failure to build the master key for encrypted preferences.
 */
package prefs;

public final class MasterKeyException extends Exception {
    public MasterKeyException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
