/*
 * RecyclerView that sets itself up as a vertical list with a divider between rows, so layouts need
 * not configure either. New data reaches the rows through its adapter, which must be an
 * AbsRecyclerViewAdapter and must be set before refreshData is called.
 */
package me.xqs.framework.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;

public class ListRecyclerView extends RecyclerView {

    public ListRecyclerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ListRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this, so the view is configured the same way whether it is built in
     * code or inflated from XML.
     */
    private void initView(Context context) {
        addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        LayoutManager layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
    }

    public void refreshData(List<?> objects) {
        // If no adapter is set, this throws a NullPointerException; if the adapter is another
        // type, the cast throws a ClassCastException.
        AbsRecyclerViewAdapter adapter = (AbsRecyclerViewAdapter) getAdapter();
        adapter.refreshData(objects);
    }
}
