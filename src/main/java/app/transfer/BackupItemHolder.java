/*
 * Row holder for BackupNewActivity's backup list. bind stores the row position and its
 * BackupDocumentFile. It shows the delete button only when the item is both linked and selected.
 * Selected items appear in black by name, others in light gray by path relative to external
 * storage. A delete tap runs a dispatcher callback on the main thread as a Completable, and when
 * that completes, BackupItemRemoveAction drops this row using the stored position.
 */
package app.transfer;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dispatch.CallbackDispatcher;
import app.util.AppUtils;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.alib.utils.ResUtil;
import me.jzn.framework.utils.RxUtil;

import com.peldefen.keybox.R;
import com.peldefen.keybox.compat10.BackupNewActivity;
import com.peldefen.keybox.compat10.databinding.ViewBackupItem10Binding;

import me.jzn.framework.view.list.AbsRecyclerViewAdapter;

public final class BackupItemHolder extends AbsRecyclerViewAdapter.BaseRecyblerVH
        implements View.OnClickListener {
    public final BackupNewActivity activity;

    /**
     * -1 until bind runs. Removal reads this to choose which adapter item to drop, so every rebind
     * must refresh it.
     */
    public int position = -1;
    public BackupDocumentFile item;//绑定的对象
    //显示列表项相关
    public final ViewBackupItem10Binding binding;

    public BackupItemHolder(BackupNewActivity activity, ViewBackupItem10Binding binding) {
        super(binding.getRoot());
        this.activity = activity;
        this.binding = binding;
        binding.deleteButton.setOnClickListener(this);
    }

    @Override
    public final void bind(int targetPosition, Object entry) {
        this.position = targetPosition;
        BackupDocumentFile dataSource = (BackupDocumentFile) entry;
        item = dataSource;
        boolean canDelete = dataSource.linked && dataSource.selected;
        ViewBackupItem10Binding binding = this.binding;
        View deleteButton = binding.deleteButton;
        TextView fileNameText = binding.fileNameText;

        // INVISIBLE rather than GONE keeps the button's space, so the row layout is the same
        // whether or not delete is offered.
        deleteButton.setVisibility(canDelete ? View.VISIBLE : View.INVISIBLE);
        if (dataSource.selected) {
            fileNameText.setTextColor(Color.BLACK);
            fileNameText.setText(dataSource.getName());
        } else {
            Resources resources = ResUtil.getResources();
            fileNameText.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.ltgray));
            // Unselected items show their path, falling back to the document name when the path is
            // null.
            String name = dataSource.path;
            if (name == null) {
                name = dataSource.getName();
            } else {
                String externalRoot = AndrPathUtil.getSdcard().toString();
                // Strips the external storage root, e.g. a path of root + /Download/a.bak shows as
                // /Download/a.bak.
                if (externalRoot != null && name.startsWith(externalRoot)) {
                    name = name.substring(externalRoot.length());
                }
            }
            fileNameText.setText(name);
        }
    }

    @Override
    public final void onClick(View v) {
        CallbackDispatcher callback = new CallbackDispatcher(17, this);
        // The remove action runs only if the callback completes. An error goes to the default
        // error consumer and no row is removed.
        RxUtil.createCompletableInMain(activity, callback::run)
                .subscribe(new BackupItemRemoveAction(this)::run, RxUtil.DEF_ERROR_CONSUMER);
    }
}
