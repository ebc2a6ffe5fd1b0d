package settings;

import app.keybox.gallery.MediaUtils;

/**
 * Camera screen settings read by the capture button's audio permission callbacks (EventDispatcher):
 * explainListener, when set, means a permission explanation view (tag TAG_EXPLAIN_VIEW) is shown
 * and must be removed; permissionHandler, when set, shows the denied-permission dialog.
 */
public final class CameraSettings {
    public static Object explainListener;
    public static MediaUtils permissionHandler;

    private CameraSettings() {
    }
}
