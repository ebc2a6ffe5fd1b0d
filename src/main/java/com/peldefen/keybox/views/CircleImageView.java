/*
 * Draws its image clipped to a circle: each constructor forces CENTER_CROP so the drawable fills
 * the view's bounds, and onDraw clips the canvas before the image is painted.
 */
package com.peldefen.keybox.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {
    public CircleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Path p = new Path();
        float w = getWidth();
        float h = getHeight();
        // The circle is centred in the view with a radius of half the shorter side, so a 200x100
        // view clips to a circle at (100, 50) with radius 50. The clip must come before
        // super.onDraw to affect the image.
        p.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CCW);
        canvas.clipPath(p);
        super.onDraw(canvas);
    }
}
