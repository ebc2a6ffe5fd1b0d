/*
 * Image view that measures itself as a square, taking the side from the width spec, the height
 * spec, or the smaller or larger side of a normal first measurement, according to measureMode.
 * When inflated from XML, the mode comes from the first attribute of the styleable set; otherwise
 * it stays at its default of 2, height.
 */
package com.peldefen.keybox.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import imggrid.drag.StyleableIds;

public class SquareImageView extends AppCompatImageView {
    // 1: width, 2: height, 3: smaller side, 4: larger side
    public int measureMode = 2;

    /**
     * Built in code, so no attributes are read and measureMode stays 2 unless the public field is
     * set before measuring.
     */
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only index 0 of the styleable array is read. If the attribute is absent, getInt falls
        // back to the current default. recycle is called once the value has been copied out.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.squareImageViewAttrs);
        measureMode = a.getInt(0, measureMode);
        a.recycle();
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.squareImageViewAttrs);
        measureMode = a.getInt(0, measureMode);
        a.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Modes 1 and 2 pass one parent spec for both axes, so the view is square in whatever way
        // the parent constrains that single dimension.
        if (measureMode == 1) {
            // 根据宽度
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else if (measureMode == 2) {
            // 根据高度
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else if (measureMode == 3) {
            // 取小的
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Modes 3 and 4 measure twice: first with the real specs, then with an EXACTLY spec of
            // the chosen side for both axes. A first pass of 300x200 gives 200x200 in mode 3 and
            // 300x300 in mode 4.
            int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else if (measureMode == 4) {
            // 取大的
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
