/*
 * Supplies square text cells for a grid: onCreateViewHolder builds each cell as a centred,
 * single-line, 12sp SquareTextView with an orange background and 10px padding, and wraps it in the
 * inner ViewHolder, which keeps a typed reference for binding and for toString.
 */
package com.peldefen.android.widgets.mygridrecycleview;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldefen.android.widgets.SquareTextView;

import java.util.Collections;
import java.util.List;

public class MyGridAdapter extends RecyclerView.Adapter {
    /**
     * The list is fixed at construction and getItemCount reports its size.
     */
    public final List items = Collections.EMPTY_LIST;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // only creates this ViewHolder type.
        ViewHolder myHolder = (ViewHolder) holder;
        Object u = items.get(position);
        if (u == null) {
            myHolder.getClass();
            throw null;
        }
        throw new ClassCastException();
    }

    @Override
    final public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each call makes a new view with fixed styling; no attribute depends on viewType.
        SquareTextView tv = new SquareTextView(parent.getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setSingleLine();
        // Single-line mode combined with END ellipsizing cuts long labels with a trailing ellipsis
        // rather than wrapping them inside the square.
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setBackgroundColor(Color.parseColor("#FFFFA500"));
        tv.setPadding(10, 10, 10, 10);

        ViewHolder holder = new ViewHolder(tv);
        // The constructor only takes a plain View, so the typed field is filled here; toString
        // reads it and depends on this assignment.
        holder.textView = tv;
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public SquareTextView textView;


        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        final public String toString() {
            // Appends the cell's current text in quotes to the default holder description.
            return super.toString() + " '" + textView.getText() + "'";
        }

    }
}
