/*
 * Stand-in for PictureSelector camerax's com.luck.lib.camerax.widget.CaptureLayout (camerax is not
 * served here): the bar under the preview with the shutter button, and after a capture the buttons
 * that keep or discard the picture.
 */
package com.luck.lib.camerax.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.camera2.CameraEventCallback;

public class CaptureLayout extends FrameLayout {
    public final CaptureButton captureButton;
    public final Button confirmButton;
    public final Button cancelButton;
    /** Listener of the capture events (start, stop, progress, ticks, duration, zoom), or null. */
    public CameraEventCallback b;
    /** The tip over the shutter; the capture listener hides it when a capture starts. */
    public final TextView m;

    public CaptureLayout(Context context) {
        super(context);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        captureButton = new CaptureButton(context, size);
        addView(captureButton, new LayoutParams(size, size, Gravity.CENTER));
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        addView(cancelButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        addView(confirmButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        m = new TextView(context);
        m.setText(com.luck.picture.lib.R.string.ps_take_picture);
        m.setTextColor(Color.WHITE);
        addView(m, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setBackgroundColor(Color.BLACK);
        showConfirm(false);
    }

    /** A capture is over: the buttons that keep or discard it. */
    public void c() {
        showConfirm(true);
    }

    public void setButtonCaptureEnabled(boolean enabled) {
        captureButton.setEnabled(enabled);
        captureButton.invalidate();
    }

    /** After a capture: keep or discard; otherwise: the shutter. */
    public void showConfirm(boolean confirm) {
        captureButton.setVisibility(confirm ? View.GONE : View.VISIBLE);
        confirmButton.setVisibility(confirm ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(confirm ? View.VISIBLE : View.GONE);
    }
}
