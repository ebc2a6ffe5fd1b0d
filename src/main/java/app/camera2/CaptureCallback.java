package app.camera2;

/**
 * Capture state that a saved picture reports back to; only its presence is checked.
 */
public interface CaptureCallback {
}
