package app.exception;

import errors.CodedException;

import java.io.IOException;

public abstract class AppException extends CodedException {
    public int code;

    public AppException(int code, String message) {
        // The superclass gets -1; the final getCode always returns this class's own code field.
        super(-1, message);
        this.code = code;
    }

    public AppException(String message, IOException ex) {
        super(message, ex);
    }

    @Override
    public final int getCode(){
        return code;
    }
}
