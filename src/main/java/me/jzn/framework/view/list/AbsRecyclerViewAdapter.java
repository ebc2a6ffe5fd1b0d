/*
 * Base RecyclerView adapter over a public item list. Subclasses create the holders, and each bind
 * passes the position and its item to that holder's bind method, so every holder must be a
 * BaseRecyblerVH.
 */
package me.jzn.framework.view.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class AbsRecyclerViewAdapter<T> extends RecyclerView.Adapter{
    /**
     * Starts as the shared empty list, and null also counts as no items. Assigning a new list does
     * not refresh the view by itself.
     */
    public List<T> items = Collections.EMPTY_LIST;

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //noinspection unchecked
        ((BaseRecyblerVH<T>) holder).bind(position, items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(viewType, parent);
    }

    public abstract BaseRecyblerVH<T> createViewHolder(int viewType, ViewGroup parent);

    public static abstract class BaseRecyblerVH<T> extends RecyclerView.ViewHolder {
        public BaseRecyblerVH(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position, T item);

    }
}
