package app.camera2;

/**
 * Receives recording start and stop, progress, ticks, duration and zoom changes.
 */
public interface CameraEventCallback {
    void onDurationChanged(long j);

    void onProgress(long j);

    void onStart();

    void onStop();

    void onTick(long j);

    void onZoom(float f);
}
