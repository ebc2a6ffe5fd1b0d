/*
 * Base RecyclerView adapter that keeps a list of items and binds row N by passing item N to the
 * holder's refresh method. Subclasses only supply onCreateViewHolder, and each holder fills its
 * views from one item.
 */
package me.xqs.framework.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public abstract class AbsRecyclerViewAdapter<T> extends RecyclerView.Adapter<AbsRecyclerViewAdapter.AbsRecyblerVH> {

    public AbsRecyclerViewAdapter() {
        // The empty list makes getItemCount return 0, so the adapter can be attached before any
        // data arrives.
        mDatas = Collections.emptyList();
    }

    public AbsRecyclerViewAdapter(List<T> datas) {
        mDatas = datas;
    }

    protected List<T> mDatas;

    public void refreshData(List<T> list) {
        // The adapter keeps the caller's list rather than a copy, and notifyDataSetChanged makes
        // every visible row bind again.
        mDatas = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public abstract AbsRecyblerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull AbsRecyblerVH holder, int position) {
        // The holder is a raw type here, so the item is handed over without a generic type check.
        holder.refresh(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static public abstract class AbsRecyblerVH<T> extends RecyclerView.ViewHolder {

        public abstract void refresh(T data);

        public AbsRecyblerVH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
