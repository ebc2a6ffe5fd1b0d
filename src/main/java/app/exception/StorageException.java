/*
 * Error with code 2001 carrying a caller-supplied message about storage.
 */
package app.exception;

public final class StorageException extends AppException {

    public StorageException(String msg) {
        super(2001, msg);
    }
}
