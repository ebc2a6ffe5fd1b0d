/*
 * Stand-in for PatternLocker's com.github.ihsg.patternlocker.PatternIndicatorView (PatternLocker is
 * not served here, JitPack only): a small square view that shows a pattern, given as cell ids.
 */
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.List;

public class PatternIndicatorView extends CellGridView {
    private final DefaultStyleDecorator style = new DefaultStyleDecorator();
    private final INormalCellView normalCellView = new DefaultIndicatorNormalCellView(style);

    public PatternIndicatorView(Context context) {
        this(context, null);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public INormalCellView getNormalCellView() {
        return normalCellView;
    }

    /** Shows the pattern (cell ids in drawing order); null or empty shows no pattern. */
    public void setPattern(List<Integer> hitCellIds, boolean isError) {
        hitIds.clear();
        if (hitCellIds != null) {
            hitIds.addAll(hitCellIds);
        }
        this.isError = isError;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cells == null) {
            return;
        }
        drawPattern(canvas, style, normalCellView);
    }
}
