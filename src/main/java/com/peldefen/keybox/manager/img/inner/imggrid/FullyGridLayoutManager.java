/*
 * Lays out a four-column vertical grid and, unless the parent fixes the size, measures itself from
 * measured items rather than from the parent. For each adapter position it measures a child with
 * unspecified specs and records that child's size, margins included, in itemSize. It then adds one
 * item's extent per group of spanCount items along the scrolling axis. The cross axis takes a
 * single item's extent.
 */
package com.peldefen.keybox.manager.img.inner.imggrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Width and height of the last measured item, margins included; index 0 is the width and index
     * 1 is the height. The values persist between passes, so a failed measurement reuses the
     * previous size.
     */
    public final int[] itemSize = new int[2];
    public final RecyclerView.State itemState = new RecyclerView.State();

    public FullyGridLayoutManager(Context context) {
        // Four spans, vertical, not reversed.
        super(context, 4, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int spanCount = getSpanCount();

        for(int i = 0; i < count; ++i) {
            int widthSpecx = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int heightSpecx = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int childHeightSpec;
            // Positions at or beyond the state's item count skip measuring and reuse itemSize from
            // the last pass.
            if (i < state.getItemCount()) {
                try {
                    // The view for position 0 is measured and then recycled straight after, so it
                    // is returned to the recycler for reuse.
                    View view = recycler.getViewForPosition(0);
                    if (view != null) {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)view.getLayoutParams();
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpecx, getPaddingLeft() + getPaddingRight(), lp.width);
                        childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpecx, getPaddingTop() + getPaddingBottom(), lp.height);
                        view.measure(childWidthSpec, childHeightSpec);
                        itemSize[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                        itemSize[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                        recycler.recycleView(view);
                    }
                } catch (Exception e) {
                    // A failure while fetching or measuring is only printed, and itemSize keeps
                    // its previous value.
                    e.printStackTrace();
                }
            }

            // Size grows by one item for each group of spanCount
            // items. Example, vertical with 4 spans, 9 items and 100px rows: groups start at 0, 4
            // and 8, so height is 300 and width is one item's width.
            if (getOrientation() == GridLayoutManager.HORIZONTAL) {
                if (i % spanCount == 0) {
                    width += itemSize[0];
                }

                if (i == 0) {
                    height = itemSize[1];
                }
            } else {
                if (i % spanCount == 0) {
                    height += itemSize[1];
                }

                if (i == 0) {
                    width = itemSize[0];
                }
            }
        }

        // Only an exact spec keeps the parent's size; any other
        // mode uses the summed size.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            widthSize = width;
        }

        if (heightMode != View.MeasureSpec.EXACTLY) {
            heightSize = height;
        }

        setMeasuredDimension(widthSize, heightSize);
    }
}
