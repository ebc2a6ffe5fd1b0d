/*
 * No-op click, query-text and close handlers for a SearchView, each returning false so the widget
 * keeps its default handling; only onQueryTextChange can be overridden.
 */
package com.peldefen.keybox.emptylistener;

import android.view.View;

import androidx.appcompat.widget.SearchView;

/**
 * 搜索框相关监听器空实现
 */
public class EmptySearchViewListener implements
        View.OnClickListener,
        SearchView.OnQueryTextListener,
        SearchView.OnCloseListener {

    @Override
    public final void onClick(View v) {
    }

    /**
     * Left non-final so a subclass can react to typing while keeping the other empty handlers.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onClose() {
        return false;
    }
}
