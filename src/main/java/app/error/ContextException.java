package app.error;

import android.content.Context;

/**
 * Thrown when a screen needs app state that is not set up yet (the process was restarted past the
 * splash screen); context is the screen that asked, so a handler can send it back to the splash.
 */
public class ContextException extends IllegalStateException {
    public Context context;

    public ContextException(String message) {
        super(message);
    }
}
