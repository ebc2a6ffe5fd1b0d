/*
 * Recycler adapter for BackupNewActivity2's backup list. It inflates the same row layout as the
 * first list but wraps each row in a BackupItemHolder2 bound to this activity.
 */
package app.transfer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldefen.keybox.compat10.BackupNewActivity2;
import com.peldefen.keybox.compat10.databinding.ViewBackupItem10Binding;

import me.jzn.framework.view.list.AbsRecyclerViewAdapter;

public final class BackupAdapter2 extends AbsRecyclerViewAdapter {
    public final BackupNewActivity2 activity;

    public BackupAdapter2(BackupNewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final BaseRecyblerVH createViewHolder(int i, ViewGroup vg) {
        // Not attached to the parent here, since the RecyclerView adds the row itself.
        ViewBackupItem10Binding binding = ViewBackupItem10Binding.inflate(
                LayoutInflater.from(activity), vg, false);
        return new BackupItemHolder2(activity, binding);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        // Swaps the argument order of the framework callback and forwards to createViewHolder.
        return createViewHolder(i, vg);
    }
}
