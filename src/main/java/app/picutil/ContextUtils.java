/*
 * Tells whether a Context still has a live activity behind it. An Activity, or a ContextWrapper
 * whose direct base is an Activity, counts only while that activity is neither finishing nor
 * destroyed.
 */
package app.picutil;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public abstract class ContextUtils {
    public static boolean isAlive(Context context) {
        // A null context matches neither instanceof test, so it falls through to true.
        if (context  instanceof Activity) {
            Activity activity = (Activity)context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return true;
            }
            return false;
        } else {
            if (context instanceof ContextWrapper) {
                ContextWrapper wrapper = (ContextWrapper)context;
                // Only one layer of wrapping is looked through: a wrapper around another wrapper
                // around an activity skips this check and returns true.
                if (wrapper.getBaseContext() instanceof Activity) {
                    Activity baseActivity = (Activity)wrapper.getBaseContext();
                    if (baseActivity != null && !baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
                        return true;
                    }
                    return false;
                }
            }

            // Contexts not backed by an activity are treated as alive
            return true;
        }
    }
}
