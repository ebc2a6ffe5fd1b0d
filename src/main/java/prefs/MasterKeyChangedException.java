/*
 * Checked exception thrown when encrypted preferences fail to parse under the current master key.
 */
package prefs;

public final class MasterKeyChangedException extends Exception {
    public MasterKeyChangedException(String message, Throwable cause) {
        super(message, cause);
    }
}
