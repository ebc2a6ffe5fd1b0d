package loading;

import android.os.Handler;
import android.os.Looper;

import app.ui.actions.UiActionRunnable;

/**
 * An update applied once on the main thread however often it is asked for in between: request()
 * posts it unless it is scheduled already; the posted UiActionRunnable (23) applies it and then
 * clears scheduled.
 */
public final class PendingUpdate {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Runnable update;
    public volatile boolean scheduled;

    public PendingUpdate(Runnable update) {
        this.update = update;
    }

    public void request() {
        if (!scheduled) {
            scheduled = true;
            MAIN.post(new UiActionRunnable(23, this));
        }
    }

    public static void apply(PendingUpdate pending) {
        pending.update.run();
    }
}
