/*
 * Stand-in for PictureSelector camerax's com.luck.lib.camerax.widget.CaptureButton (camerax is not
 * served here): the round shutter button; a tap takes a picture. For a long press it keeps the
 * press state and the two ring radii, and grows the outer ring and shrinks the inner one as a
 * recording starts.
 */
package com.luck.lib.camerax.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

public class CaptureButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    /** Press state: 1 idle, 3 long press (recording). */
    public int b = 1;
    /** Outer and inner ring radii. */
    public float m, n;
    /** How much the outer ring grows and the inner ring shrinks while recording. */
    public final float h, i;
    /** The activity the button is in (for permission requests). */
    public final Activity y;
    /** The long-press action, posted again once a needed permission is granted. */
    public Runnable u;

    public CaptureButton(Context context, int size) {
        super(context);
        this.size = size;
        m = size / 2f;
        n = m * 0.75f;
        h = size / 5f;
        i = size / 8f;
        y = context instanceof Activity ? (Activity) context : null;
        setClickable(true);
    }

    /** The layout the button sits in, or null while it is detached. */
    public static ViewGroup b(CaptureButton button) {
        return button.getParent() instanceof ViewGroup ? (ViewGroup) button.getParent() : null;
    }

    /** Drops a pending long press and goes back to idle. */
    public static void a(CaptureButton button) {
        button.removeCallbacks(button.u);
        button.b = 1;
    }

    /** Rings back to their rest size. */
    public void c() {
        m = size / 2f;
        n = m * 0.75f;
        invalidate();
    }

    /** Animates the outer ring from outStart to outEnd and the inner one from inStart to inEnd. */
    public void e(float outStart, float outEnd, float inStart, float inEnd) {
        ValueAnimator outer = ValueAnimator.ofFloat(outStart, outEnd);
        outer.addUpdateListener(a -> {
            m = (float) a.getAnimatedValue();
            invalidate();
        });
        ValueAnimator inner = ValueAnimator.ofFloat(inStart, inEnd);
        inner.addUpdateListener(a -> {
            n = (float) a.getAnimatedValue();
            invalidate();
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(outer, inner);
        set.setDuration(100);
        set.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = (int) (size + 2 * h);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = getMeasuredWidth() / 2f;
        paint.setColor(isEnabled() ? Color.rgb(238, 238, 238) : Color.GRAY);
        canvas.drawCircle(c, c, m, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(c, c, n, paint);
    }
}
