/*
 * Callbacks for a camera session: start and stop, duration, progress, countdown ticks and zoom
 * changes.
 */
package app.camera2;

public interface CameraEventCallback {
    void onDurationChanged(long duration);

    void onProgress(long currentTime);

    void onStart();

    void onStop();

    void onTick(long millisUntilFinished);

    void onZoom(float zoom);
}
