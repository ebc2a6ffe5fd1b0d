/*
 * Makes each cell square by passing the width measure spec as the height spec too, so both sides
 * are measured under the same constraint.
 */
package com.peldefen.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose height follows its width, so each grid cell is square.
 */
public class SquareTextView extends AppCompatTextView {

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Under an exact width, such as a grid column, the height becomes exactly that width. The
     * incoming height spec is ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 根据宽度
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
