/*
 * Drives a CustomCameraView through recording and still capture in response to CameraEventCallback
 * events. onStart calls view.g() when d_2 reports g unbound, sets t to 4 and starts recording to a
 * new file, with the result going to VideoSavedCallback. onStop does the same for e, sets t to 1
 * and takes a picture handled by ImageSavedCallback. onTick updates the countdown text in G, while
 * onDurationChanged and onProgress store a time in y and stop recording on g.
 */
package app.camera;

import android.text.TextUtils;
import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.VideoCapture;

import app.camera2.CameraEventCallback;

import com.peldefen.keybox.R;
import com.luck.lib.camerax.CustomCameraView;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class RecordTimerCallback implements CameraEventCallback {
    public final CustomCameraView view;

    public RecordTimerCallback(CustomCameraView cameraView) {
        this.view=cameraView;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        CustomCameraView view = this.view;
        if (view.o) {
            if (view.G.getVisibility() == View.VISIBLE) {
                // Splits the remaining milliseconds into whole minutes and leftover seconds. For
                // 75000 that is 75000/60000 = 1 minute and 75 - 60 = 15 seconds, giving "01:15".
                String recordTime = String.format(Locale.getDefault(), "%02d:%02d", millisUntilFinished / (60 * 1000), (millisUntilFinished / 1000) - TimeUnit.MINUTES.toSeconds(millisUntilFinished / (60 * 1000)));
                // Nothing changes unless o is true and G is visible. The text is set only when it
                // differs, and G is hidden once it reads "00:00".
                if (!TextUtils.equals(recordTime, view.G.getText()))
                    view.G.setText(recordTime);
                if (TextUtils.equals("00:00", view.G.getText())) {
                    view.G.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onZoom(float zoom) {
    }

    @Override
    public final void onDurationChanged(long duration) {
        CustomCameraView view = this.view;
        // VideoSavedCallback calls this with 0 for two of its error codes, which sets y to 0 and
        // shows the short-recording message from R.string.picture_recording_time_is_short.
        view.y = duration;
        view.E.setVisibility(View.VISIBLE);
        view.F.setVisibility(View.VISIBLE);
        view.G.setVisibility(View.GONE);
        view.H.b();
        view.H.setTextWithAnimation(view.getContext().getString(R.string.picture_recording_time_is_short));
        try {
            // A failing stopRecording is only logged with its stack trace, so the visibility and
            // message changes above stay in place.
            view.g.stopRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        CustomCameraView view = this.view;
        // Calls view.g() first when d_2 reports g unbound. t becomes 4 here and 1 in onStop.
        if (!view.d_2.isBound(view.g)) {
            view.g();
        }
        view.t = 4;
        view.E.setVisibility(View.INVISIBLE);
        view.F.setVisibility(View.INVISIBLE);
        view.G.setVisibility(view.o ? View.VISIBLE : View.GONE);
        // When CustomCameraView.a(view) is true, a temporary file is used. Otherwise
        // createCameraFile gets 2 with k, r and j here, while onStop passes 1 with k, p and j.
        File mediaFile = CustomCameraView.a(view) ? com.bumptech.glide.AppGlobals.createTempCameraFile(view.getContext(), true) : com.bumptech.glide.AppGlobals.createCameraFile(view.getContext(), 2, view.k, view.r, view.j);
        VideoCapture.OutputFileOptions fileOptions = (new VideoCapture.OutputFileOptions.Builder(mediaFile)).build();
        // Results are delivered on the executor Q to a VideoSavedCallback that reaches the view
        // back through this instance.
        view.g.startRecording(fileOptions, view.Q, new VideoSavedCallback(this));

    }

    @Override
    public final void onProgress(long currentTime) {
        CustomCameraView view = this.view;
        // Records currentTime in y before stopping; VideoSavedCallback compares y against the
        // minimum length once the file is saved.
        view.y = currentTime;
        try {
            view.g.stopRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStop() {
        CustomCameraView view = this.view;
        if (!view.d_2.isBound(view.e)) {
            view.e();
        }

        view.t = 1;
        // Capture is disabled here. ImageSavedCallback re-enables it on error and when a non-null
        // saved URI arrives.
        view.H.setButtonCaptureEnabled(false);
        view.E.setVisibility(View.INVISIBLE);
        view.F.setVisibility(View.INVISIBLE);
        view.G.setVisibility(View.GONE);
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        // The saved image is marked as horizontally mirrored only when u is 0.
        metadata.setReversedHorizontal(view.u == 0);
        File photoFile = CustomCameraView.a(view) ? com.bumptech.glide.AppGlobals.createTempCameraFile(view.getContext(), false) : com.bumptech.glide.AppGlobals.createCameraFile(view.getContext(), 1, view.k, view.p, view.j);
        ImageCapture.OutputFileOptions fileOptions = (new ImageCapture.OutputFileOptions.Builder(photoFile)).setMetadata(metadata).build();
        // The arguments follow ImageSavedCallback's constructor order: C as the image view, D as
        // the mask, H as the layout, B as the state callback and z as the picture callback.
        view.e.takePicture(fileOptions, view.Q, new ImageSavedCallback(view, view.C, view.D, view.H, view.B, view.z));
    }
}
