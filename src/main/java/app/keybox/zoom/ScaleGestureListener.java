/*
 * Forwards each pinch step to the dispatcher's applyZoom with the scale factor, the focus point,
 * and how far the focus moved since the previous step, so a pinch can also pan the image.
 * onScaleBegin seeds the last focus, so the first step's pan is measured from where the gesture
 * started.
 */
package app.keybox.zoom;

import android.view.ScaleGestureDetector;

public final class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final PhotoTouchHandler touchHandler;
    public float lastFocusX;
    public float lastFocusY;

    public ScaleGestureListener(PhotoTouchHandler touchHandler) {
        this.touchHandler = touchHandler;
        lastFocusX = 0;
        lastFocusY = 0;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        // A NaN or infinite factor is reported as unhandled and leaves the stored focus unchanged.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
            return false;

        // Example: a focus moving from (100,200) to (110,195) passes a pan of (10,-5) along with
        // the factor.
        if (scaleFactor >= 0) {
            touchHandler.listener.applyZoom(scaleFactor,
                detector.getFocusX(), detector.getFocusY(),
                detector.getFocusX() - lastFocusX,
                detector.getFocusY() - lastFocusY);
            lastFocusX = detector.getFocusX();
            lastFocusY = detector.getFocusY();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        lastFocusX = detector.getFocusX();
        lastFocusY = detector.getFocusY();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Nothing to do
    }
}
