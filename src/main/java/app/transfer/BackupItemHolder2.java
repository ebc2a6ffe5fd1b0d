/*
 * Row holder for BackupNewActivity2's list of PathDocumentFile backups. bind shows each file name
 * in black. A delete tap runs a dispatcher callback on the main thread, then
 * BackupItemRemoveAction2 removes the row at the stored position. A long press on the name starts
 * the activity built by ShareUtil.shareUri, which sends the file's Uri with its type.
 */
package app.transfer;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.dispatch.CallbackDispatcher;
import com.peldefen.keybox.utils.ShareUtil;
import me.jzn.framework.utils.RxUtil;

import com.peldefen.keybox.compat10.BackupNewActivity2;
import com.peldefen.keybox.compat10.databinding.ViewBackupItem10Binding;

import me.jzn.framework.ext.PathDocumentFile;
import me.jzn.framework.view.list.AbsRecyclerViewAdapter;

public final class BackupItemHolder2 extends AbsRecyclerViewAdapter.BaseRecyblerVH
        implements View.OnClickListener, View.OnLongClickListener {
    public final BackupNewActivity2 activity;

    /**
     * -1 until the first bind. BackupItemRemoveAction2 removes the adapter item at this index.
     */
    public int position = -1;
    public PathDocumentFile file;//绑定的对象
    //显示列表项相关
    public final ViewBackupItem10Binding binding;

    public BackupItemHolder2(BackupNewActivity2 activity, ViewBackupItem10Binding binding) {
        super(binding.getRoot());
        this.activity = activity;
        this.binding = binding;
        // Only the name text listens for long presses, so sharing starts from the name rather than
        // from the whole row.
        binding.fileNameText.setOnLongClickListener(this);
        binding.deleteButton.setOnClickListener(this);
    }

    @Override
    public final void bind(int targetPosition, Object entry) {
        PathDocumentFile dataSource = (PathDocumentFile) entry;
        this.position = targetPosition;
        file = dataSource;
        TextView fileNameText = this.binding.fileNameText;

        fileNameText.setTextColor(Color.BLACK);
        String name = dataSource.getName();
        fileNameText.setText(name);
    }

    @Override
    public final void onClick(View v) {
        CallbackDispatcher callback = new CallbackDispatcher(18, this);
        RxUtil.createCompletableInMain(activity, callback::run)
                .subscribe(new BackupItemRemoveAction2(this)::run, RxUtil.DEF_ERROR_CONSUMER);
    }

    /**
     * 分享备份文件的操作
     */
    @Override
    public final boolean onLongClick(View v) {
        activity.startActivity(ShareUtil.shareUri("发送到新设备", file.getUri(), file.getType()));
        // Returns false, so the long press is reported as not consumed.
        return false;
    }
}
