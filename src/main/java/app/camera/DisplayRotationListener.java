/*
 * Passes screen rotation changes on to the view. Only a change to the display whose id equals the
 * view's field h has any effect, and added or removed displays are ignored.
 */
package app.camera;

import android.hardware.display.DisplayManager;

import com.luck.lib.camerax.CustomCameraView;

public final class DisplayRotationListener implements DisplayManager.DisplayListener {
    public final CustomCameraView view;

    public DisplayRotationListener(CustomCameraView view) {
        this.view=view;
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int id) {
    }

    @Override
    public final void onDisplayChanged(int id) {
        CustomCameraView rotater = this.view;
        // Reads the current rotation from c_2's display when the event arrives and sets it on e
        // and f separately. Either one is skipped when null, so the other still updates.
        if (id == rotater.h) {
            if (rotater.e != null) {
                rotater.e.setTargetRotation(rotater.c_2.getDisplay().getRotation());
            }
            if (rotater.f != null) {
                rotater.f.setTargetRotation(rotater.c_2.getDisplay().getRotation());
            }
        }

    }
}
