/*
 * Animator end listener for a CaptureLayout that acts only once the animation has finished. In
 * mode 0 it makes views i and h clickable. Any other mode sets m's text from CaptureLayout.a(l)
 * and brings m back to full opacity.
 */
package app.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.luck.lib.camerax.widget.CaptureLayout;

public final class LayoutAnimListener extends AnimatorListenerAdapter{
    private final int mode;
    private final CaptureLayout layout;

    public LayoutAnimListener(CaptureLayout b, int v) {
        mode=v;
        layout=b;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch(mode){
            case 0 -> {
                super.onAnimationEnd(animation);
                CaptureLayout l=layout;
                l.i.setClickable(true);
                l.h.setClickable(true);
            }
            default -> {
                super.onAnimationEnd(animation);
                CaptureLayout l=layout;
                l.m.setText(CaptureLayout.a(l));
                l.m.setAlpha(1f);
            }
        }
    }

}
