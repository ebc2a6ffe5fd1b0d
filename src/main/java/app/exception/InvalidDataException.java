/*
 * Error with code 1002 carrying a caller-supplied message about invalid data.
 */
package app.exception;

public final class InvalidDataException extends AppException {
    public InvalidDataException(String msg){
        super(1002, msg);
    }
}
