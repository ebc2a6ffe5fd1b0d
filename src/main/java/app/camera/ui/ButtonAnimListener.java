/*
 * Animator listener that moves a CaptureButton's b field through its animation lifecycle. The mode
 * passed at construction picks the behaviour. In mode 0, the start of an animation calls onStop on
 * the v callback and sets b to 5. In mode 1, the end of an animation passes an 800 ms debounce
 * shared across the app, then either calls w.start() (when b is 3, moving b to 4) or sets b to 1.
 * Every other mode and callback only does the adapter's default handling.
 */
package app.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.SystemClock;

import app.camera2.CameraEventCallback;

import com.luck.lib.camerax.widget.CaptureButton;

final public class ButtonAnimListener extends AnimatorListenerAdapter {
    /**
     * Used by both callbacks; only 0 (on start) and 1 (on end) have their own branch.
     */
    private final int mode;
    private final CaptureButton button;

    public ButtonAnimListener(CaptureButton b, int v) {
        mode=v;
        button=b;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch(mode){
        case 0 -> {
            super.onAnimationStart(animation);
            CaptureButton b=button;
            CameraEventCallback listener = b.v;
            if (listener != null) {
                listener.onStop();
            }
            // b is set to 5 whether or not a callback is registered.
            b.b = 5;
        }
        default -> super.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch(mode){
            case 1 -> {
                super.onAnimationEnd(animation);
                long now=SystemClock.elapsedRealtime();
                // ignore repeats within 800 ms of the last accepted one
                if(now - com.bumptech.glide.AppHelpers.lastCameraClickTime >= 800L){
                    // The timestamp is static in com.bumptech.glide.AppHelpers, so every button shares the
                    // 800 ms window.
                    com.bumptech.glide.AppHelpers.lastCameraClickTime = now;
                    CaptureButton b=button;
                    // Only state 3 leads to onStart and w.start(). For example, if the animation
                    // ends with b equal to 2, b becomes 1 and v is not called.
                    if (b.b == 3) {
                        CameraEventCallback btnCaptureListener = b.v;
                        if (btnCaptureListener != null) {
                            btnCaptureListener.onStart();
                        }
                        b.b = 4;
                        //开始录制
                        b.w.start();
                    } else {
                        b.b = 1;
                    }
                }
            }
            default -> super.onAnimationEnd(animation);
        }
    }
}
