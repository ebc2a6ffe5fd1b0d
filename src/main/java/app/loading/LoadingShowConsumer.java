/*
 * Subscribe hook for LoadingController: whatever its mode, accept calls showLoading, so the dialog
 * is created and its show posted at the moment a wrapped stream is subscribed.
 */
package app.loading;

import io.reactivex.functions.Consumer;
public final class LoadingShowConsumer implements Consumer {
    public final int mode;
    public final LoadingController owner;

    public LoadingShowConsumer(LoadingController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * The argument is the subscription's Disposable and is not read.
     */
    @Override
    public void accept(Object disposable) {
        switch (mode) {
            case 0:
                LoadingController.showLoading(owner);
                break;
            case 1:
                LoadingController.showLoading(owner);
                break;
            default:
                LoadingController.showLoading(owner);
                break;
        }
    }
}
