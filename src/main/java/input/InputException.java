package input;

import android.view.View;

/**
 * A form field that failed its check: the field to focus and the message to show on it.
 */
public class InputException extends Exception {
    public final View view;

    public InputException(View view, int resId) {
        this(view, view.getContext().getString(resId));
    }

    public InputException(View view, String message) {
        super(message);
        this.view = view;
    }
}
