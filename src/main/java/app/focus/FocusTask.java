package app.focus;

import com.luck.lib.camerax.CustomCameraView;

/**
 * A tap-to-focus request on a camera view; when its focus result arrives, ActionRunnable kind 8
 * shows success or failure on the view's focus ring.
 */
public final class FocusTask {
    public final CustomCameraView cameraView;

    public FocusTask(CustomCameraView cameraView) {
        this.cameraView = cameraView;
    }
}
