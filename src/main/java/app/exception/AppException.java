/*
 * Base for application errors that carry a numeric code. The code is kept in its own field, and
 * getCode returns that field.
 */
package app.exception;

import me.jzn.core.exceptions.CodeException;

import java.io.IOException;

public abstract class AppException extends CodeException {
    public int code;

    /**
     * Passes -1 to CodeException and keeps the real code in the field.
     */
    public AppException(int code, String message) {
        super(-1, message);
        this.code = code;
    }

    /**
     * Leaves code at 0; subclasses using this constructor set it themselves.
     */
    public AppException(String message, IOException ex) {
        super(message, ex);
    }

    @Override
    public final int getCode(){
        return code;
    }
}
