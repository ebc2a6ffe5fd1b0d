package app.validation;

import android.view.View;

import input.InputException;

/**
 * A field of the account form (phone, email, id card) whose format is wrong.
 */
public class ValidationException extends InputException {
    public ValidationException(View view, String message) {
        super(view, message);
    }
}
