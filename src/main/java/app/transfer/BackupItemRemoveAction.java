/*
 * Completion step for a delete tap in BackupNewActivity's list. It removes the holder's row from
 * the adapter, refreshes the rows after it and posts a BackupFileEvent with true.
 */
package app.transfer;

import com.peldefen.keybox.lib.bus.BackupFileEvent;
import app.functional.ThrowingRunnable;
import util.CommonUtils;

public final class BackupItemRemoveAction implements ThrowingRunnable {
    public final BackupItemHolder holder;

    public BackupItemRemoveAction(BackupItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        final BackupItemHolder holder = this.holder;
        BackupAdapter adapter = (BackupAdapter) holder.activity.recyclerView.getAdapter();
        final int position = holder.position;
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        // Later rows shift up one, so they are rebound to refresh their stored positions. E.g.
        // removing index 1 of 4 leaves 3 items and rebinds positions 1 and 2. Removing the last
        // row needs no rebind.
        if (position != adapter.items.size()) {
            adapter.notifyItemRangeChanged(position, adapter.items.size() - position);
        }
        CommonUtils.postEvent(new BackupFileEvent(true));
    }
}
