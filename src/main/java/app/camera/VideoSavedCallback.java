/*
 * Finishes a recording started by RecordTimerCallback.onStart, reaching the camera view through
 * that callback. An error either reuses the short-recording path or is toasted. A saved clip is
 * kept only when it is long enough and its URI is set; then J is made visible and the path goes to
 * CustomCameraView.b, either now or through J's surface listener.
 */
package app.camera;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import androidx.camera.core.VideoCapture;

import app.camera2.PictureCallback;

import com.luck.lib.camerax.CustomCameraView;

public final class VideoSavedCallback implements VideoCapture.OnVideoSavedCallback {
    public final RecordTimerCallback callback;

    public VideoSavedCallback(RecordTimerCallback recordTimerCallback) {
        this.callback=recordTimerCallback;
    }

    @Override
    public final void onError(int videoCaptureError, String message, Throwable cause) {
        RecordTimerCallback recordTimer = this.callback;
        PictureCallback listener = recordTimer.view.z;
        // Nothing happens when z is null. Codes 6 and 2 go through onDurationChanged(0); any other
        // code toasts the message through the ActivityHolder that z must be.
        if (listener != null) {
            switch (videoCaptureError) {
                case 6: {
                    recordTimer.onDurationChanged(0);
                    break;
                }
                case 2: {
                    recordTimer.onDurationChanged(0);
                    break;
                }
                default:
                    Toast.makeText(((ActivityHolder) listener).activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onVideoSaved(VideoCapture.OutputFileResults outputFileResults) {
        RecordTimerCallback recordTimer = this.callback;
        CustomCameraView view = recordTimer.view;
        // The minimum length is n, or 1500 when n is zero or negative. For example, with n = 0 and
        // y = 1200 the method returns early and no output extra is set.
        int duration = view.n;

        if (duration <= 0) {
            duration = 1500;
        }
        long recordedDuration = view.y;
        if (recordedDuration < duration) return;
        if (outputFileResults.getSavedUri() == null) return;

        Uri outputUri = outputFileResults.getSavedUri();
        ((Activity) view.getContext()).getIntent().putExtra("output", outputUri);
        String videoPath = com.bumptech.glide.AppGlobals.isContentUri(outputUri.toString()) ? outputUri.toString() : outputUri.getPath();
        // 0 and 8 are View.VISIBLE and View.GONE.
        view.J.setVisibility(0);
        view.G.setVisibility(8);

        // If J's surface is not yet available, S is set as its surface listener and b is not
        // called here.
        if (view.J.isAvailable()) {
            CustomCameraView.b(view, videoPath);
        } else {
            view.J.setSurfaceTextureListener(view.S);
        }

    }
}
