/*
 * Turns device tilt readings into a rotation value and pushes it to a camera view's ImageCapture
 * and ImageAnalysis whenever it changes, so their target rotation follows the device.
 */
package app.camera2;

import android.content.Context;
import android.view.OrientationEventListener;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;

import com.luck.lib.camerax.CustomCameraView;

public final class OrientationListener extends OrientationEventListener {
    public CustomCameraView cameraView;
    public int rotation;

    @Override // android.view.OrientationEventListener
    public final void onOrientationChanged(int orientation) {
        // -1 is the unknown reading (device lying flat), which leaves the last rotation untouched.
        if (orientation != -1) {
            int newRotation = 0;
            // Only ±10° windows count, e.g. 95 gives 3, 185 gives 2 and 270 gives 1, while
            // anything else, such as 45, gives 0.
            if (orientation > 80 && orientation < 100) {
                newRotation = 3;
            } else if (orientation > 170 && orientation < 190) {
                newRotation = 2;
            } else if (orientation > 260 && orientation < 280) {
                newRotation = 1;
            }
            // Pushing only on a change skips repeated setTargetRotation calls; rotation starts at
            // 0, so readings near upright send nothing at first.
            if (this.rotation != newRotation) {
                this.rotation = newRotation;
                CustomCameraView customCameraView = this.cameraView;
                if (customCameraView != null) {
                    ImageCapture imageCapture = customCameraView.e;
                    if (imageCapture != null) {
                        imageCapture.setTargetRotation(newRotation);
                    }
                    ImageAnalysis imageAnalysis = customCameraView.f;
                    if (imageAnalysis != null) {
                        imageAnalysis.setTargetRotation(newRotation);
                    }
                }
            }
        }
    }

    public OrientationListener(Context context) {
        super(context);
    }
}
