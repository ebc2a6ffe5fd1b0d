/*
 * Finally hook for LoadingController: every mode posts a dismissing LoadingRunnable (mode 1) to
 * the main thread, so dismissal happens on the main thread whichever thread the stream ended on.
 * Implementing ThrowingRunnable lets it serve as the Action that doFinally takes.
 */
package app.loading;

import me.jzn.alib.utils.MainThreadUtil;
import app.functional.ThrowingRunnable;
import io.reactivex.functions.Action;
public final class LoadingPoster implements ThrowingRunnable, Action {
    public final int mode;
    public final LoadingController owner;

    public LoadingPoster(LoadingController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                MainThreadUtil.post(new LoadingRunnable(owner, 1));
                break;
            case 1:
                MainThreadUtil.post(new LoadingRunnable(owner, 1));
                break;
            default:
                MainThreadUtil.post(new LoadingRunnable(owner, 1));
                break;
        }
    }
}
