/*
 * An image view forced to a square: onMeasure measures normally, then measures again with one
 * exact size for both sides, chosen by measureMode.
 */
package com.peldefen.keybox.manager.img.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    // 1: side from width, 2: from height, 3: from the smaller side, 4: from the larger side
    public final int measureMode = 2;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass only supplies the measured width and height used to pick the side.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureSize = 0;
        if (measureMode == 1) {
            measureSize = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        } else if (measureMode == 2) {
            // With mode 2, a first pass of 300 wide and 200 high gives a 200 by 200 view.
            measureSize = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        } else if (measureMode == 3) {
            measureSize = MeasureSpec.makeMeasureSpec(Math.min(getMeasuredWidth(), getMeasuredHeight()), MeasureSpec.EXACTLY);
        } else if (measureMode == 4) {
            measureSize = MeasureSpec.makeMeasureSpec(Math.max(getMeasuredWidth(), getMeasuredHeight()), MeasureSpec.EXACTLY);
        }
        // Using the same spec for both dimensions makes them equal. A mode outside 1 to 4 would
        // leave 0, which is an UNSPECIFIED spec of size 0.
        super.onMeasure(measureSize, measureSize);
    }
}
