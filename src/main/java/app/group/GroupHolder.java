/*
 * Tracks a drag in a group manager view's list: the start index is noted when the drag begins and,
 * on drop, a move to a different index is reported to the adapter's listener with the view's
 * current data.
 */
package app.group;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import me.jzn.android.view.groupmanager.GroupManageView;

public final class GroupHolder implements OnItemDragListener {
    public final GroupManageView view;
    public int position;

    public GroupHolder(GroupManageView groupManageView) {
        this.view = groupManageView;
        // -1 means no drag is in progress.
        this.position = -1;
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        this.position = pos;
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        int start = this.position;
        // Cleared before reporting, so an end without a matching start reports nothing; e.g. a
        // drag from 2 to 0 calls onGroupMoved(data, 2, 0).
        this.position = -1;
        GroupListener listener = view.adapter.listener;
        // Only a real move is reported; dropping a row where it was picked up changes nothing.
        if (start >= 0 && pos >= 0 && start != pos && listener != null) {
            listener.onGroupMoved(view.getDatas(), start, pos);
        }
    }
}
