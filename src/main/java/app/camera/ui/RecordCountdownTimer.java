/*
 * Countdown timer that reports progress on a CaptureButton. Each tick stores s and p, redraws, and
 * forwards the remaining time to the v callback; when the countdown ends it calls d() on the
 * button.
 */
package app.camera.ui;

import android.os.CountDownTimer;

import app.camera2.CameraEventCallback;

import com.luck.lib.camerax.widget.CaptureButton;

public final class RecordCountdownTimer extends CountDownTimer {
    private final CaptureButton button;

    public RecordCountdownTimer(CaptureButton b, long durationMs, long interval) {
        super(durationMs, interval);
        button=b;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        CaptureButton b=button;
        b.s = (int) (b.q - millisUntilFinished);
        // Casting q to float keeps the division fractional. For example, q=10000 with 2500 ms left
        // gives s=7500 and p=360-0.25*360=270.
        b.p = 360f - millisUntilFinished / (float) b.q * 360f;
        b.invalidate();
        CameraEventCallback listener=b.v;
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        button.d();
    }
}
