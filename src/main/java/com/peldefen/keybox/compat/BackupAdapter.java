/*
 * Binds each File in items to a row, and each Holder keeps the file it last bound. A successful
 * delete removes that file from a copy of items and notifies its position. When no file is left,
 * it posts BackupFileEvent(false).
 */
package com.peldefen.keybox.compat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldefen.keybox.compat.databinding.ViewBackupItemBinding;
import com.peldefen.keybox.lib.bus.BackupFileEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jzn.framework.view.list.AbsRecyclerViewAdapter;

import util.CommonUtils;

/**
 * The backup files of Download/keybox/backup, one row each: the file name and a delete button.
 */
public final class BackupAdapter extends AbsRecyclerViewAdapter<File> {
    public final BackupActivity activity;

    public BackupAdapter(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final BaseRecyblerVH<File> createViewHolder(int viewType, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        ViewBackupItemBinding binding = ViewBackupItemBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new Holder(binding);
    }

    public final class Holder extends BaseRecyblerVH<File> implements View.OnClickListener {
        public final ViewBackupItemBinding binding;
        /**
         * Stays null until bind runs, and is replaced on each rebind.
         */
        public File item;

        public Holder(ViewBackupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.ibtnDelete.setOnClickListener(this);
        }

        @Override
        public final void bind(int position, File item) {
            this.item = item;
            binding.txtFileName.setText(item.getName());
        }

        @Override
        public final void onClick(View v) {
            // A file that no longer exists counts as deleted, and its row is still removed. Only a
            // null item or a failed delete shows the tip.
            if (item == null || (item.exists() && !item.delete())) {
                activity.showTips("删除失败:" + (item == null ? null : item.getName()));
                return;
            }
            // items may be the immutable list it was given, so the row is removed from a copy.
            List<File> left = new ArrayList<>(items);
            int pos = left.indexOf(item);
            left.remove(item);
            items = left;
            // pos is -1 when items held no equal file, and in that case the whole list is redrawn.
            if (pos >= 0) {
                notifyItemRemoved(pos);
            } else {
                notifyDataSetChanged();
            }
            if (left.isEmpty()) {
                CommonUtils.postEvent(new BackupFileEvent(false));
            }
        }
    }
}
