/*
 * Stand-in for PatternLocker's com.github.ihsg.patternlocker.PatternLockerView (PatternLocker is not
 * served here, JitPack only): the 3x3 grid the user draws a pattern on with a finger. When the finger
 * lifts, the listener gets the ids of the passed cells; the drawing then stays (input frozen) for a
 * moment and is cleared, and the listener is told.
 */
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class PatternLockerView extends CellGridView {
    private static final long FREEZE_MILLIS = 1000;

    private final DefaultStyleDecorator style = new DefaultStyleDecorator();
    private final INormalCellView cellView = new DefaultIndicatorNormalCellView(style);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternChangeListener listener;
    private float fingerX = -1;
    private float fingerY = -1;

    private final Runnable clearAfterFreeze = new Runnable() {
        @Override
        public void run() {
            clearPattern(true);
        }
    };

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the current drawing as wrong (true) or right (false). */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    /** Clears the drawing and the error mode and takes input again; with notify the listener hears of it. */
    public void clearPattern(boolean notify) {
        removeCallbacks(clearAfterFreeze);
        setEnabled(true);
        hitIds.clear();
        isError = false;
        fingerX = fingerY = -1;
        invalidate();
        if (notify && listener != null) {
            listener.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || cells == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern(false);
                hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                hit(event.getX(), event.getY());
                fingerX = fingerY = -1;
                if (!hitIds.isEmpty()) {
                    setEnabled(false);
                    postDelayed(clearAfterFreeze, FREEZE_MILLIS);
                    if (listener != null) {
                        listener.onCellsUpdated(new ArrayList<>(hitIds));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern(false);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void hit(float x, float y) {
        fingerX = x;
        fingerY = y;
        for (CellBean cell : cells) {
            if (!hitIds.contains(cell.id) && cell.contains(x, y)) {
                hitIds.add(cell.id);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cells == null) {
            return;
        }
        int color = isError ? style.errorColor : style.hitColor;
        ringPaint.setStrokeWidth(style.lineWidth * getResources().getDisplayMetrics().density);
        for (CellBean cell : cells) {
            ringPaint.setColor(!hitIds.contains(cell.id) ? style.normalColor : color);
            canvas.drawCircle(cell.x, cell.y, cell.radius * 0.8f, ringPaint);
        }
        drawPattern(canvas, style, cellView);
        if (!hitIds.isEmpty() && fingerX >= 0) {
            CellBean last = cells.get(hitIds.get(hitIds.size() - 1));
            canvas.drawLine(last.x, last.y, fingerX, fingerY, linePaint);
        }
    }
}
