/*
 * Runs one of two actions on a stored TakePictureManager: kind 0 passes it to a static helper, and
 * any other kind calls issueNextRequest on it.
 */
package androidx.camera.core.imagecapture;

public final class ManagerRunnable implements Runnable {
    public final int kind;
    public final TakePictureManager manager;

    public ManagerRunnable(TakePictureManager takePictureManager, int i10) {
        this.kind = i10;
        this.manager = takePictureManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                TakePictureManager.b(this.manager);
                return;
            default:
                this.manager.issueNextRequest();
                return;
        }
    }
}
