/*
 * Stand-in for PatternLocker's default cell drawer (PatternLocker is not served here, JitPack only):
 * fills each cell in the colour its style gives for its state.
 */
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DefaultIndicatorNormalCellView implements INormalCellView {
    public final DefaultStyleDecorator style;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultIndicatorNormalCellView(DefaultStyleDecorator style) {
        this.style = style;
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas, CellBean cell, boolean isError) {
        paint.setColor(!cell.isHit ? style.normalColor : isError ? style.errorColor : style.hitColor);
        canvas.drawCircle(cell.x, cell.y, cell.isHit ? cell.radius * 0.6f : cell.radius * 0.4f, paint);
    }
}
