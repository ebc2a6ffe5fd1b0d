/*
 * Part of the stand-in for PatternLocker (com.github.ihsg.patternlocker, not served here, JitPack
 * only): what its two views share, a square 3x3 grid of cells with a pattern drawn over it.
 */
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

abstract class CellGridView extends View {
    final List<Integer> hitIds = new ArrayList<>();
    final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    List<CellBean> cells;
    boolean isError;

    CellGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getMeasuredWidth();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            size = Math.min(size, getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        cells = CellBean.grid(w, h);
    }

    /** Marks the hit cells, joins them in order with lines, then draws every cell. */
    void drawPattern(Canvas canvas, DefaultStyleDecorator style, INormalCellView cellView) {
        for (CellBean cell : cells) {
            cell.isHit = hitIds.contains(cell.id);
        }
        linePaint.setColor(isError ? style.errorColor : style.hitColor);
        linePaint.setStrokeWidth(style.lineWidth * getResources().getDisplayMetrics().density);
        for (int i = 1; i < hitIds.size(); i++) {
            CellBean a = cells.get(hitIds.get(i - 1));
            CellBean b = cells.get(hitIds.get(i));
            canvas.drawLine(a.x, a.y, b.x, b.y, linePaint);
        }
        for (CellBean cell : cells) {
            cellView.draw(canvas, cell, isError);
        }
    }
}
