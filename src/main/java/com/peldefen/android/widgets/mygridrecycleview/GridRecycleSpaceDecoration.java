/*
 * Adds equal gaps around every grid cell: each item gets spaceSize on its left and top, and only
 * the last column and the last row also get it on the right and bottom, so neighbouring cells
 * share one gap instead of two.
 */
package com.peldefen.android.widgets.mygridrecycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridRecycleSpaceDecoration extends RecyclerView.ItemDecoration {
    public int spaceSize; //行间距，列间距像素
    public int rowCount;  //行数
    public int columnCount; //列数

    @Override
    final public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //在适配器中的位置
        int itemPosition = parent.getChildAdapterPosition(view);
        //第X列
        int column = itemPosition % columnCount;
        //第x行
        int row = itemPosition / columnCount;

        outRect.left = spaceSize;
        outRect.top = spaceSize;
        if (column == columnCount - 1) {
            outRect.right = spaceSize;
        }
        // rowCount is set from outside and never derived from the adapter, so a wrong value moves
        // the bottom gap to the wrong row.
        if (row == rowCount - 1) {
            outRect.bottom = spaceSize;
        }
    }

}
