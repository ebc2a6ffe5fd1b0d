/*
 * Handles a tap on a group row's delete button: with a listener set, it blocks the default group
 * and groups still holding passwords with an alert; otherwise it removes the row from the
 * adapter's list and refreshes the rows after it.
 */
package app.group;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldefen.keybox.android.activities.sub.GroupManageActivity;

import actions.GroupManageCallback;

import java.util.List;

public final class DeleteClickListener implements View.OnClickListener {
    public final GroupAdapter adapter;
    public final BaseViewHolder holder;
    public final GroupItem group;

    public DeleteClickListener(GroupAdapter groupAdapter, BaseViewHolder baseViewHolder, GroupItem item) {
        this.adapter = groupAdapter;
        this.holder = baseViewHolder;
        this.group = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Read at click time, not bind time, since earlier removals or drags shift rows; it can be
        // -1 for a detached holder, which the bounds check below rejects.
        int adapterPosition = this.holder.getAdapterPosition();
        GroupListener listener = this.adapter.listener;
        boolean blocked = true;
        if (listener != null) {
            GroupItem item = this.group;
            GroupManageActivity groupManageActivity = ((GroupManageCallback) listener).activity;
            int id = item.id;
            // Id 1 is the default group; a missing or non-positive count in passwordsByGroup lets
            // the deletion through.
            if (id == 1) {
                groupManageActivity.showAlert("默认分组不能删除!", false);
            } else {
                Integer num = (Integer) groupManageActivity.passwordsByGroup.get(id);
                if (num == null || num.intValue() <= 0) {
                    blocked = false;
                } else {
                    groupManageActivity.showAlert("该分组下包含密码，不能删除!", false);
                }
            }
            if (blocked) {
                return;
            }
        }
        List list = this.adapter.getData();
        if (adapterPosition >= 0 && adapterPosition < list.size()) {
            list.remove(adapterPosition);
            this.adapter.notifyItemRemoved(adapterPosition);
            if (list.size() == 0) {
                this.adapter.notifyDataSetChanged();
            }
            // Rebinds the rows that slid up, e.g. deleting index 1 of 5 leaves 4 and rebinds 3
            // rows from index 1.
            this.adapter.notifyItemRangeChanged(adapterPosition, list.size() - adapterPosition);
        }
    }
}
