/*
 * Holds one segment of a split word: its text and the index in the word where that text starts.
 */
package com.peldefen.lib.py.inner.pojo.str;

public class AbsStrItem {
    private int startIdx;
    private String content;

    public AbsStrItem(int idx, String en) {
        startIdx = idx;
        content = en;
    }

    public String getContent() {
        return content;
    }

    public int getStartIdx() {
        return startIdx;
    }
}
