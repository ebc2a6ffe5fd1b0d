package app.loading;

import app.functional.ThrowingRunnable;
import app.util.CommonUtils;

/**
 * Every mode posts the same dismissal to the main thread, so finishing off the main thread still
 * closes the dialog.
 */
public final class LoadingPoster implements ThrowingRunnable {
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
                CommonUtils.runOnMainThread(new LoadingRunnable(owner, 1));
                break;
            case 1:
                CommonUtils.runOnMainThread(new LoadingRunnable(owner, 1));
                break;
            default:
                CommonUtils.runOnMainThread(new LoadingRunnable(owner, 1));
                break;
        }
    }
}
