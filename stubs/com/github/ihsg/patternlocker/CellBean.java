/*
 * Stand-in for PatternLocker's com.github.ihsg.patternlocker.CellBean (PatternLocker is not served
 * here, JitPack only): one of the nine cells of a pattern, with its place on the 3x3 grid and on the
 * view. A pattern is the list of the ids (0..8) of the cells it passes through.
 */
package com.github.ihsg.patternlocker;

import java.util.ArrayList;
import java.util.List;

public class CellBean {
    public final int id;
    public final int column;
    public final int row;
    public final float x;
    public final float y;
    public final float radius;
    public boolean isHit;

    public CellBean(int id, int column, int row, float x, float y, float radius) {
        this.id = id;
        this.column = column;
        this.row = row;
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    /** The nine cells of a width x height view: centres at 1/8, 4/8 and 7/8 of each side. */
    static List<CellBean> grid(int width, int height) {
        List<CellBean> cells = new ArrayList<>(9);
        float w = width / 8f;
        float h = height / 8f;
        for (int id = 0; id < 9; id++) {
            int column = id % 3;
            int row = id / 3;
            cells.add(new CellBean(id, column, row, (column * 3 + 1) * w, (row * 3 + 1) * h, Math.min(w, h)));
        }
        return cells;
    }

    boolean contains(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        return dx * dx + dy * dy <= radius * radius;
    }

    @Override
    public String toString() {
        return "CellBean(id=" + id + ", x=" + x + ", y=" + y + ", radius=" + radius + ", isHit=" + isHit + ")";
    }
}
