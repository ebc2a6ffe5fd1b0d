/*
 * Animator update listener that copies each animated float into a CaptureButton field and redraws
 * the button. Mode 0 writes m; mode 1 and every other mode write n. The animator must produce
 * Float values, because the cast to float throws ClassCastException on any other boxed type.
 */
package app.camera.ui;

import android.animation.ValueAnimator;

import com.luck.lib.camerax.widget.CaptureButton;

final public class ButtonAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    private final int mode;
    private final CaptureButton button;

    public ButtonAnimUpdateListener(CaptureButton b, int v) {
        mode=v;
        button=b;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch(mode){
            case 0 -> {
                int z=CaptureButton.z;
                button.m=(float)animation.getAnimatedValue();
                button.invalidate();
            }
            case 1 -> {
                int z=CaptureButton.z;
                button.n=(float)animation.getAnimatedValue();
                button.invalidate();
            }
            default -> {
                int z=CaptureButton.z;
                button.n=(float)animation.getAnimatedValue();
                button.invalidate();
            }
        }
    }
}
