/*
 * Stand-in for PictureSelector camerax's com.luck.lib.camerax.CustomCameraView (camerax is not served
 * here): the camera screen. The shutter takes a picture through the ImageCapture stand-in into the
 * output file, shows it, and then the picture is kept (CameraListener.onPictureSuccess) or discarded
 * for another try. A tap on the preview shows the focus ring.
 */
package com.luck.lib.camerax;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.luck.lib.camerax.widget.CaptureLayout;
import com.luck.lib.camerax.widget.FocusImageView;

import java.io.File;

public class CustomCameraView extends FrameLayout {

    public interface CameraListener {
        void onPictureSuccess(File file);

        void onError(int errorCode, String message, Throwable cause);
    }

    private final ImageCapture imageCapture = new ImageCapture.Builder().build();
    private final ImageView resultView;
    public final FocusImageView focusImageView;
    private final CaptureLayout captureLayout;
    private CameraListener listener;
    private File outputFile;
    /** CameraSelector lens: 1 back (the start), 0 front; a front capture is saved mirrored. */
    public int lensFacing = 1;
    /** The id of the display the preview is on; -1 until it is attached. */
    public int displayId = -1;
    /** The camera provider once its future is done; bindCameraUseCases binds to it. */
    public ProcessCameraProvider mCameraProvider;
    /** Back (cancel) of the camera screen, or null. */
    public app.camera2.ActionListener A;

    public CustomCameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        resultView = new ImageView(context);
        resultView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        resultView.setVisibility(INVISIBLE);
        addView(resultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int ring = (int) (64 * getResources().getDisplayMetrics().density);
        focusImageView = new FocusImageView(context);
        addView(focusImageView, new LayoutParams(ring, ring));
        captureLayout = new CaptureLayout(context);
        addView(captureLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (120 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
        captureLayout.captureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        captureLayout.confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPictureSuccess(outputFile);
                }
            }
        });
        captureLayout.cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                outputFile.delete();
                resultView.setVisibility(INVISIBLE);
                captureLayout.showConfirm(false);
            }
        });
    }

    public void setCameraListener(CameraListener listener) {
        this.listener = listener;
    }

    /** Reads the camera settings of the intent: CameraAroundState true starts on the front lens. */
    public void setCameraConfig(Intent intent) {
        lensFacing = intent.getBooleanExtra("com.luck.lib.camerax.CameraAroundState", false) ? 0 : 1;
    }

    /** The file each capture is written to. */
    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    /** Binds the capture to the provider's camera: takes the preview's display and enables the shutter. */
    public void bindCameraUseCases() {
        if (mCameraProvider == null) {
            return;
        }
        if (getDisplay() != null) {
            displayId = getDisplay().getDisplayId();
            imageCapture.setTargetRotation(getDisplay().getRotation());
        }
        captureLayout.setButtonCaptureEnabled(true);
    }

    public void takePicture() {
        captureLayout.setButtonCaptureEnabled(false);
        if (getDisplay() != null) {
            imageCapture.setTargetRotation(getDisplay().getRotation());
        }
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        metadata.setReversedHorizontal(lensFacing == 0);
        imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(outputFile).setMetadata(metadata).build(),
                ContextCompat.getMainExecutor(getContext()), new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults results) {
                        resultView.setImageBitmap(BitmapFactory.decodeFile(outputFile.getAbsolutePath()));
                        resultView.setVisibility(VISIBLE);
                        captureLayout.setButtonCaptureEnabled(true);
                        captureLayout.showConfirm(true);
                    }

                    @Override
                    public void onError(ImageCaptureException e) {
                        captureLayout.setButtonCaptureEnabled(true);
                        if (listener != null) {
                            listener.onError(e.getImageCaptureError(), e.getMessage(), e.getCause());
                        }
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && resultView.getVisibility() != VISIBLE) {
            focusImageView.startFocus(event.getX(), event.getY());
        }
        return true;
    }
}
