/*
 * Main-thread step that acts on the owner's dialog: mode 0 shows it over the owner's activity, and
 * any other mode dismisses it.
 */
package app.loading;

public final class LoadingRunnable implements Runnable {
    public final int mode;
    public final LoadingController owner;

    public LoadingRunnable(LoadingController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                LoadingController controller = owner;
                // Needs both activity and dialog to be set; showLoading assigns the dialog before
                // posting this step.
                controller.dialog.showSafely(controller.activity);
                break;
            default:
                // A failure while dismissing is caught and logged as a warning instead of escaping
                // the main-thread task.
                try {
                    owner.dialog.dismiss();
                } catch (Throwable t) {
                    LoadingController.logger.warn("关闭loading错误", t);
                }
                break;
        }
    }
}
