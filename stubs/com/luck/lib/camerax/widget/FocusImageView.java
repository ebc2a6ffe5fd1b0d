/*
 * Stand-in for PictureSelector camerax's com.luck.lib.camerax.widget.FocusImageView (camerax is not
 * served here): the focus ring shown where the preview is tapped, hidden again after a moment.
 */
package com.luck.lib.camerax.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class FocusImageView extends View {
    private static final long SHOW_MILLIS = 1000;
    private boolean disappear = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    public FocusImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setVisibility(INVISIBLE);
    }

    /** Shows the ring centred on (x, y) of the parent. */
    public void startFocus(float x, float y) {
        setX(x - getWidth() / 2f);
        setY(y - getHeight() / 2f);
        paint.setColor(Color.GREEN);
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        if (disappear) {
            postDelayed(hide, SHOW_MILLIS);
        }
    }

    /** Whether the ring hides itself after SHOW_MILLIS; false keeps it until a result is shown. */
    public void setDisappear(boolean disappear) {
        this.disappear = disappear;
        removeCallbacks(hide);
        if (disappear && getVisibility() == VISIBLE) {
            postDelayed(hide, SHOW_MILLIS);
        }
    }

    /** Focus done: the ring turns green. */
    public void onFocusSuccess() {
        paint.setColor(Color.GREEN);
        invalidate();
    }

    /** Focus failed: the ring turns red. */
    public void onFocusFailed() {
        paint.setColor(Color.RED);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
