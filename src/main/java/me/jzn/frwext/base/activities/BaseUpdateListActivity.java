/*
 * Shows a version list: creation sets a fixed title, adds vertical dividers to the recycler view
 * and installs a fresh VerDetailAdapter in the public adapter field for callers to fill. Each row
 * inflates the same item layout, shows a VersionEntry's name and time, keeps the entry as the
 * row's tag and sends clicks to the adapter's activity field.
 */
package me.jzn.frwext.base.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.peldefen.keybox.R;
import com.peldefen.keybox.subact.VerDetailListActivity;

import version.VersionEntry;

import me.jzn.framework.annos.HasToolBar;
import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.view.list.AbsRecyclerViewAdapter;
import me.jzn.framework.view.list.CommRecyclerView;
import me.jzn.frwext.databinding.PrivateActUpdateListBinding;

@HasToolBar
public class BaseUpdateListActivity extends BaseActivity<PrivateActUpdateListBinding> {
    public VerDetailAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setTitle("版本介绍");

        CommRecyclerView recyblerView = mBind.idContent;
        recyblerView.addItemDecoration(new DividerItemDecoration(recyblerView.getContext(), DividerItemDecoration.VERTICAL));

        adapter = new VerDetailAdapter();
        recyblerView.setAdapter(adapter);
    }

    public static class VerDetailAdapter extends AbsRecyclerViewAdapter {

        /**
         * Read when each view holder is built, so it must be set before the list creates rows;
         * rows built earlier keep whatever value it held then.
         */
        public VerDetailListActivity activity;

        /**
         * Both this and onCreateViewHolder inflate the item layout unattached and wrap it in
         * ThisVH, so any change to row creation belongs in both.
         */
        @Override
        public final BaseRecyblerVH createViewHolder(int viewType, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_item_update_list, parent, false);
            return new ThisVH(view);
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_item_update_list, parent, false);
            return new ThisVH(view);
        }

        public class ThisVH extends BaseRecyblerVH<VersionEntry> {
            public final TextView nameView, timeView;

            public ThisVH(View view) {
                super(view);
                view.setOnClickListener(activity);
                nameView =  view.findViewById(R.id.id_ver_name);
                timeView =  view.findViewById(R.id.id_time);
            }

            @Override
            public final void bind(int position, VersionEntry obj) {
                // The entry is kept as the tag so the click listener, which receives only the row
                // view, can read back which version was tapped.
                itemView.setTag(obj);
                nameView.setText(obj.name);
                timeView.setText(obj.time);
            }
        }
    }
}
