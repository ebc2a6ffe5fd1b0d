/*
 * Binds PopularPasswordItem entries into rows showing rank, password, a formatted user count and
 * crack time, with alternating background stripes. activity must be set before rows are created,
 * because it supplies the inflater. numberFormat must be set before binding. Each element of items
 * must be a PopularPasswordItem, or the cast in onBindViewHolder fails.
 */
package com.peldefen.keybox.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.popular.PopularPasswordItem;

import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.ShowPopularPassActivity;

import java.text.NumberFormat;
import java.util.ArrayList;

public class PopularPasswordAdapter extends RecyclerView.Adapter<PopularPasswordAdapter.ViewHolder> {
    public ShowPopularPassActivity activity;
    public ArrayList items;
    public NumberFormat numberFormat;

    @Override
    public final int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        PopularPasswordItem item = (PopularPasswordItem) items.get(position);
        holder.rankView.setText(String.valueOf(item.rank));
        holder.passwordView.setText(item.password);
        // The count is rendered through the supplied NumberFormat, so grouping and locale depend
        // on that instance.
        holder.userCountView.setText(numberFormat.format(item.count));
        holder.crackTimeView.setText(item.crackTime);

        // Even positions (0, 2, 4) get light gray and odd positions get white. Both branches set a
        // color so a recycled row never keeps its previous stripe.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(R.color.ltgray);
        } else {
            holder.itemView.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView without being added to it here.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_popular_password, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView rankView;
        public final TextView passwordView;
        public final TextView userCountView;
        public final TextView crackTimeView;

        public ViewHolder(View view) {
            super(view);
            // The four text views are looked up once per holder instead of on every bind.
            rankView = view.findViewById(R.id.tv_rank);
            passwordView = view.findViewById(R.id.tv_password);
            userCountView = view.findViewById(R.id.tv_user_count);
            crackTimeView = view.findViewById(R.id.tv_crack_time);
        }
    }
}
