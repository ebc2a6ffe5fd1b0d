/*
 * Routes touches on a view to a pinch-scale detector and a general gesture detector, each wired to
 * a listener that is given this handler.
 */
package app.camera2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.camera.CaptureState;
import app.gesture.GestureListener;
import app.gesture.ScaleListener;

public final class GestureHandler implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    public CaptureState listener;
    public final ScaleGestureDetector scaleDetector;

    public GestureHandler(Context context) {
        ScaleListener scaleListener = new ScaleListener(1, this);
        GestureListener gestureListener = new GestureListener(2, this);
        this.gestureDetector = new GestureDetector(context, gestureListener);
        this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The scale detector sees every event first; the other detector is fed only while no pinch
        // is in progress, so a two-finger zoom doesn't also register as a scroll or tap.
        ScaleGestureDetector scaleGestureDetector = this.scaleDetector;
        scaleGestureDetector.onTouchEvent(motionEvent);
        if (!scaleGestureDetector.isInProgress()) {
            this.gestureDetector.onTouchEvent(motionEvent);
        }
        // Returning true consumes the event, so the view keeps getting the rest of the gesture.
        return true;
    }
}
