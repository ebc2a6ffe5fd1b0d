/*
 * A closeable source that exposes the current user's choice callback and a status code.
 */
package app.session;

import app.callback.ChoiceCallback;

import java.io.Closeable;

public interface SessionSource extends Closeable {
    ChoiceCallback getCurrentUser();

    int getStatus();
}
