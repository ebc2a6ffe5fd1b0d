/*
 * A run of letters or digits kept as one segment with its start index.
 */
package com.peldefen.lib.py.inner.pojo.str;

public class EnStrItem extends AbsStrItem {
    public EnStrItem(int idx, String en) {
        super(idx, en);
    }
}
