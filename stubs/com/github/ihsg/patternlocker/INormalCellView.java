/*
 * Stand-in for PatternLocker's cell drawer type (PatternLocker is not served here, JitPack only):
 * draws one cell of a pattern view.
 */
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;

public interface INormalCellView {
    void draw(Canvas canvas, CellBean cell, boolean isError);
}
