/*
 * Stand-in for PictureSelector camerax's com.luck.lib.camerax.widget.CaptureButton (camerax is not
 * served here): the round shutter button; a tap takes a picture.
 */
package com.luck.lib.camerax.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CaptureButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public CaptureButton(Context context, int size) {
        super(context);
        this.size = size;
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = size / 2f;
        paint.setColor(isEnabled() ? Color.rgb(238, 238, 238) : Color.GRAY);
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(r, r, r * 0.75f, paint);
    }
}
