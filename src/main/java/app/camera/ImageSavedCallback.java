/*
 * Receives the outcome of an ImageCapture.takePicture call and updates the camera screen to match.
 * The views, layout, state callback and picture callback are held only through weak references, so
 * this pending callback does not keep them alive; each one is fetched again and null-checked where
 * it is used. On error the capture button is re-enabled and the message is toasted. On success the
 * saved URI is written to the host activity's intent as the "output" extra, the preview ImageView
 * is shown and loaded, and the capture layout is re-enabled and its c() called.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import app.camera2.CaptureCallback;
import app.camera2.PictureCallback;

import app.config.AppConfig;

import com.luck.lib.camerax.CustomCameraView;
import com.luck.lib.camerax.widget.CaptureLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ImageSavedCallback implements ImageCapture.OnImageSavedCallback {
    public final WeakReference<CustomCameraView> customViewRef;
    public final WeakReference<ImageView> imageViewRef;
    public final WeakReference<View> maskViewRef;
    public final WeakReference<CaptureLayout> layoutRef;
    public final WeakReference<CaptureCallback> stateRef;
    /**
     * Typed raw but filled from a PictureCallback. onError casts its referent to ActivityHolder,
     * so any other PictureCallback implementation would throw ClassCastException there.
     */
    public final WeakReference activityRef;

    public ImageSavedCallback(CustomCameraView customView, ImageView imageView, View maskView, CaptureLayout layout, CaptureCallback state, PictureCallback pictureCallback ) {
        this.customViewRef = new WeakReference(customView);
        this.imageViewRef = new WeakReference(imageView);
        this.maskViewRef = new WeakReference(maskView);
        this.layoutRef = new WeakReference(layout);
        this.stateRef = new WeakReference(state);
        this.activityRef = new WeakReference(pictureCallback);
    }

    @Override
    public final void onError(ImageCaptureException exception) {
        // The capture button is re-enabled whether or not the activity can still be reached below.
        Reference layoutRef = this.layoutRef;
        if (layoutRef.get() != null) {
            CaptureLayout layout = (CaptureLayout) layoutRef.get();
            layout.setButtonCaptureEnabled(true);
        }

        Reference activityRef = this.activityRef;
        if (activityRef.get() != null) {
            PictureCallback pictureCallback = (PictureCallback) activityRef.get();
            int error = exception.getImageCaptureError();
            String msg = exception.getMessage();
            Throwable cause = exception.getCause();
            // The toast uses the application context of the wrapped activity and shows the
            // exception's message for Toast.LENGTH_LONG.
            Toast.makeText(((ActivityHolder) pictureCallback).activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public final void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        // A null saved URI skips every step below, including re-enabling the capture button.
        Uri savedUri = outputFileResults.getSavedUri();
        if (savedUri != null) {
            CustomCameraView cameraView = customViewRef.get();
            if (cameraView != null) {
                // Disables the OrientationEventListener stored in M, but only while both the view
                // and the listener still exist.
                OrientationEventListener rotateListener = cameraView.M;
                if (rotateListener != null) {
                    rotateListener.disable();
                }
            }

            // Writes the saved URI as the "output" extra of the hosting activity's intent. The
            // image view's context must be an Activity, or the cast throws.
            ImageView img = imageViewRef.get();
            if (img != null) {
                ((Activity) img.getContext()).getIntent().putExtra("output", savedUri);
                img.setVisibility(View.VISIBLE);
                // These layout tweaks run only when the view is still reachable and its flag x is
                // set. A result of 1 or 3 from CustomCameraView.c lets the image adjust its
                // bounds; any other value keeps the bounds fixed and fits the image centered.
                if (cameraView!=null&&cameraView.x) {
                    int orientation = CustomCameraView.c(cameraView);
                    if(orientation==1||orientation==3){
                        img.setAdjustViewBounds(true);
                    }else{//竖屏模式
                        img.setAdjustViewBounds(false);
                        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    View mask = maskViewRef.get();
                    if (mask != null) {
                        // Fades the mask view to full opacity over 220 milliseconds.
                        mask.animate().alpha(1).setDuration(220L).start();
                    }
                }

                CaptureCallback callback = stateRef.get();
                if (callback != null) {
                    // A content URI is handed to Glide as its whole string; any other URI is
                    // handed over as its path component alone.
                    String absPath = com.bumptech.glide.AppGlobals.isContentUri(savedUri.toString()) ? savedUri.toString() : savedUri.getPath();
                    // load the saved image into the preview
                    if (AppConfig.dbHelper != null) {
                        Context context = img.getContext();
                        // Glide loads only when the state callback is still referenced,
                        // AppConfig.dbHelper is set and assertValidRequest accepts the image
                        // view's context.
                        final boolean alive = com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context);
                        if (alive) {
                            com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(context);
                            manager.load(absPath).into(img);
                        }
                    }
                }
            }

            // Runs even when the image view has been collected: capture is re-enabled and c() is
            // called on the layout.
            CaptureLayout buttons = layoutRef.get();
            if (buttons != null) {
                buttons.setButtonCaptureEnabled(true);
                buttons.c();
            }
        }

    }
}
