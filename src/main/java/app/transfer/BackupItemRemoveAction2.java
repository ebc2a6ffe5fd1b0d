/*
 * Completion step for a delete tap in BackupNewActivity2's list. It removes the row, rebinds the
 * shifted rows and posts whether any backup files remain.
 */
package app.transfer;

import com.peldefen.keybox.lib.bus.BackupFileEvent;
import app.functional.ThrowingRunnable;
import util.CommonUtils;

public final class BackupItemRemoveAction2 implements ThrowingRunnable {
    public final BackupItemHolder2 holder;

    public BackupItemRemoveAction2(BackupItemHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        final BackupItemHolder2 holder = this.holder;
        BackupAdapter2 adapter = (BackupAdapter2) holder.activity.recyclerView.getAdapter();
        final int position = holder.position;
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        // When the removed row was not last, later rows rebind so each holder's position matches
        // its new index. E.g. removing index 2 of 5 rebinds indexes 2 and 3.
        if (position != adapter.items.size()) {
            adapter.notifyItemRangeChanged(position, adapter.items.size() - position);
        }
        // False once the last file is removed, which tells listeners the list is now empty.
        CommonUtils.postEvent(new BackupFileEvent(adapter.items.size()>0));
    }
}
