package app.storage;

import me.jzn.core.exceptions.CodeException;

/** A database could not be opened, created, renamed or written; code -1 when no code applies. */
public class DbException extends CodeException {
    public DbException(int code, String message) {
        super(code, message);
    }
}
