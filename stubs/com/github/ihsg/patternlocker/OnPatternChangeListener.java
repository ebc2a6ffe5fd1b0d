/*
 * Stand-in for PatternLocker's pattern listener (PatternLocker is not served here, JitPack only),
 * with the calls the code implements: the finished pattern (ids of the hit cells, in order), and
 * the clearing of the drawing after it.
 */
package com.github.ihsg.patternlocker;

import java.util.List;

public interface OnPatternChangeListener {
    void onCellsUpdated(List<Integer> hitCellIds);

    /** The drawn pattern was cleared from the view. */
    default void reset() {
    }
}
