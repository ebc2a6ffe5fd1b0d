/*
 * Fits a one-line label to the width it is measured at by stepping the text size down one pixel at
 * a time from a fixed starting size. The normal text view measure then runs with the chosen size.
 */
package com.peldefen.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view that shrinks its text until it fits its width, so a grid cell shows the
 * whole label.
 */
public class AutoWidthTextView extends AppCompatTextView {
    /**
     * The starting size in pixels, taken once from the inflated attributes. Every measure restarts
     * from it, so the text can grow back when the width increases.
     */
    private float maxTextSize;

    public AutoWidthTextView(Context context) {
        this(context, null);
    }

    public AutoWidthTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        float size = maxTextSize;
        if (width > 0) {
            String text = getText().toString();
            getPaint().setTextSize(size);
            // For example, with 100 px free and text measuring 120 px at 40 px, the size drops
            // until the text measures at most 100 px. It never goes below 1 px. A width of 0 or
            // less skips the loop.
            while (size > 1 && getPaint().measureText(text) > width) {
                getPaint().setTextSize(--size);
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
