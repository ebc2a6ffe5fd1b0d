package app.csv;

import app.exception.AppException;

/**
 * A CSV or backup file whose header or rows do not have the expected shape; the message tells
 * the user what to fix.
 */
public final class CsvFormatException extends AppException {
    public CsvFormatException(String msg) {
        // Same code as InvalidDataException: the input data is malformed.
        super(1002, msg);
    }
}
