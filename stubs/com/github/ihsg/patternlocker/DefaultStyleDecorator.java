/*
 * Stand-in for PatternLocker's style of the default cell drawer (PatternLocker is not served here,
 * JitPack only): the colours the code sets for cells that are passed and not passed.
 */
package com.github.ihsg.patternlocker;

import android.graphics.Color;

public class DefaultStyleDecorator {
    public int normalColor = Color.parseColor("#2196F3");
    public int hitColor = Color.parseColor("#3F51B5");
    public int errorColor = Color.parseColor("#F44336");
    public float lineWidth = 2f;
}
