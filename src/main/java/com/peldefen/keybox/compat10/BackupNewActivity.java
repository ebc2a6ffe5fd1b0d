/*
 * Screen titled with title_backup for API 29 and up, marked deprecated. onCreate sets a
 * BackupAdapter on the list, runs a TaskRunner through RxUtil's main-thread Single and hands its
 * result to a BackupListLoader. The delete-file button launches a multi-document picker through
 * RxActivityResult. The picked result passes through another BackupListLoader on an IO thread, and
 * the outcome is delivered to an ActionHandler on the main thread.
 */
package com.peldefen.keybox.compat10;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Maybe;
import me.jzn.framework.utils.RxUtil;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;

import app.keybox.util.OpenMultipleDocumentsWithHelper;
import app.file.FileMimes;
import app.keybox.ActionHandler;
import app.task.TaskRunner;
import app.transfer.BackupAdapter;
import app.transfer.BackupListLoader;

import com.peldefen.keybox.R;
import com.peldefen.keybox.compat10.databinding.ActBackup10Binding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import me.jzn.framework.view.list.CommRecyclerView;
import me.jzn.frwext.rx.RxActivityResult;
import io.reactivex.internal.functions.Functions;

/**
 * 备份界面
 */
@Deprecated
@RequiresApi(api = 29)
public class BackupNewActivity extends CommToolbarActivity<ActBackup10Binding> implements View.OnClickListener {

    public CommRecyclerView recyclerView;
    public RxActivityResult activityResult;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_backup);
        recyclerView = mBind.listView;
        recyclerView.setAdapter(new BackupAdapter(this));
        // registers this activity as the button's click listener
        com.bumptech.glide.AppHelpers.setClickListener(this, mBind.chooseFileToDeleteButton);
        TaskRunner runner = new TaskRunner(2, this);
        RxUtil.createSingleInMain(this, runner)
                .subscribe(new BackupListLoader(this), RxUtil.DEF_ERROR_CONSUMER);

        // activityResult must exist before any click, since onClick launches through it; it is
        // created at the end of onCreate.
        activityResult = new RxActivityResult(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mBind.chooseFileToDeleteButton) {
            String[] mimeTypes = FileMimes.mimeTypes;
            Maybe picked = activityResult.launch(mimeTypes, new OpenMultipleDocumentsWithHelper())
                    .observeOn(Schedulers.io());
            BackupListLoader loader = new BackupListLoader(this);
            // map runs loader.apply on the IO scheduler chosen above, and the second observeOn
            // moves delivery back to the main thread for ActionHandler. If the Maybe completes
            // without a value, only the empty action runs.
            picked.map(loader::apply)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionHandler(16, this), RxUtil.DEF_ERROR_CONSUMER, Functions.EMPTY_ACTION);
        }
    }
}
