/*
 * Stand-in for CameraX's androidx.camera.core.FocusMeteringResult (androidx.camera is not served
 * here): the outcome of a tap-to-focus request.
 */
package androidx.camera.core;

public final class FocusMeteringResult {
    private final boolean focusSuccessful;

    public FocusMeteringResult(boolean focusSuccessful) {
        this.focusSuccessful = focusSuccessful;
    }

    public boolean isFocusSuccessful() {
        return focusSuccessful;
    }
}
