package app.camera2;

/**
 * What the camera view reports its results to; implementers are cast to the type that holds the
 * screen (app.camera.ActivityHolder).
 */
public interface PictureCallback {
}
