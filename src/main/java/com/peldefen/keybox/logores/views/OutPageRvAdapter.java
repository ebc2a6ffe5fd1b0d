/*
 * Pager adapter with one page per LogoCategory in pages. onCreateViewHolder builds an
 * InnerGridView2 by hand: it inflates inner_grid into it, binds the search box, mask and grid,
 * sizes a five-column grid from width and attaches a fresh InnerGridAdapter. onBindViewHolder then
 * shows or hides the hint mask and loads the category through setDatas. pages, width and
 * itemListener are set from outside and must be ready before the pager creates its first page.
 */
package com.peldefen.keybox.logores.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.logores.LogoCategory;

import com.peldefen.keybox.R;
import com.peldefen.keybox.logores.databinding.InnerGridBinding;

import java.util.ArrayList;


import app.brineto.GridItemListener;
import app.brineto.SimpleViewHolder;

import app.log.ErrorReporter;

import app.util2.RawResourceUtils;
import me.jzn.framework.utils.TmpDebugUtil;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class OutPageRvAdapter extends RecyclerView.Adapter {
    /**
     * Indexed by pager position. OutPage1 edits entries in place and then calls notifyItemChanged
     * for them.
     */
    public ArrayList<LogoCategory> pages;
    public GridItemListener itemListener;
    //每页有多宽
    public int width;

    @Override
    public final int getItemCount() {
        return pages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;

        LogoCategory pageData = pages.get(position);
        InnerGridView2 page = (InnerGridView2) viewHolder.itemView;
        // The mask covers the grid only when showHint is set and a hint exists.
        if (pageData.showHint && pageData.hint != null) {
            page.binding.mask.setText(pageData.hint);
            page.binding.mask.setVisibility(View.VISIBLE);
        } else {
            page.binding.mask.setVisibility(View.GONE);
        }

        // setDatas runs even while the mask is shown, so the grid stays loaded under it.
        page.setDatas(pageData);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // width is read only when a page is created, so a later change does not resize existing
        // pages.
        int v_width = width;
        InnerGridView2 innerGrid = new InnerGridView2(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated into the page view itself, so the views looked up next are its descendants.
        inflater.inflate(R.layout.inner_grid, innerGrid);

        //手动查找绑定所需的控件，缺失时报错
        int missingId = R.id.et_search;
        EditText etSearch = ViewBindings.findChildViewById(innerGrid, R.id.et_search);
        if (etSearch != null) {
            missingId = R.id.mask;
            TextView mask = ViewBindings.findChildViewById(innerGrid, R.id.mask);
            if (mask != null) {
                missingId = R.id.rv;
                RecyclerView rv = ViewBindings.findChildViewById(innerGrid, R.id.rv);
                if (rv != null) {
                    InnerGridBinding binding = new InnerGridBinding(innerGrid, etSearch, mask, rv);
                    // The page reads the search box and grid through this binding in setDatas and
                    // in its text watcher.
                    innerGrid.binding = binding;

                    //固定5列，按去掉内边距后的宽度平分计算图片大小
                    int[] spanCntAndImgSize = new int[2];
                    spanCntAndImgSize[0] = 5;
                    int paddingLeft = rv.getPaddingLeft();
                    int paddingRight = binding.rv.getPaddingRight();
                    Resources resources = RawResourceUtils.resources;
                    int margin = resources.getDimensionPixelSize(R.dimen.logo_item_margin);
                    int contentWidth = v_width - paddingLeft - paddingRight;
                    int deleteMargin = resources.getDimensionPixelSize(R.dimen.logo_item_delete_margin);
                    // Each of the five columns gets contentWidth / 5, minus a margin on both
                    // sides. For example, width 1080 with 24px padding on each side and an 8px
                    // margin gives (1080 - 48) / 5 = 206, and 206 - 16 = 190.
                    int imgSize = contentWidth / 5 - margin * 2;
                    spanCntAndImgSize[1] = imgSize;
                    // The height minus the delete margin on both sides is only logged, not
                    // applied.
                    TmpDebugUtil.debug("new-w:{}/imgH:{}-delM:{}-margin:{}=cnt:{}", contentWidth, imgSize - deleteMargin * 2,
                            deleteMargin, margin, 5);

                    int newSpanCount = spanCntAndImgSize[0];//新的跨度
                    int newImgSize = spanCntAndImgSize[1];//新的Item宽高

                    GridLayoutManager manager = (GridLayoutManager) binding.rv.getLayoutManager();
                    // The layout manager from the layout must be a GridLayoutManager; its span
                    // count is set to five.
                    manager.setSpanCount(newSpanCount);//调整下列的数量

                    RecyclerView recyclerView2 = binding.rv;
                    InnerGridAdapter recyclerView1Adapter = new InnerGridAdapter();
                    recyclerView1Adapter.visibleItems = new ArrayList<>();
                    // Writing the static field changes the size seen by every InnerGridAdapter,
                    // not just this page's.
                    InnerGridAdapter.itemMargins = new ViewGroup.MarginLayoutParams(newImgSize, newImgSize);
                    InnerGridAdapter.itemMargins.setMargins(margin,
                            margin,
                            margin,
                            margin);//上下左右的外边距
                    int borderWidth = resources.getDimensionPixelSize(R.dimen.logo_item_delete_margin);
                    TmpDebugUtil.debug("real/imgH:{}-delM:{}-margin:{}", newImgSize, borderWidth, margin);
                    recyclerView2.setAdapter(recyclerView1Adapter);
                    // The page fills the pager cell, which ViewPager2 requires of its pages.
                    innerGrid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // The listener held at creation time is copied into the new grid's adapter.
                    innerGrid.setItemListener(itemListener);
                    RecyclerView.ViewHolder holder = new SimpleViewHolder(innerGrid);
                    return holder;
                }
            }
        }
        // Reached only when one of the three lookups failed.
        ErrorReporter.fail("Missing required view with ID: ".concat(innerGrid.getResources().getResourceName(missingId)));
        return null;
    }
}
