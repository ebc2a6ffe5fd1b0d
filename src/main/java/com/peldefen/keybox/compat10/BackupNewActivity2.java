/*
 * Screen titled with title_backup for API 29 and up that shows a CommRecyclerView backed by
 * BackupAdapter2. After the adapter is set, a TaskRunner is run through RxUtil's main-thread
 * Single. Its result goes to a CallbackDispatcher, and errors go to RxUtil's default error
 * consumer.
 */
package com.peldefen.keybox.compat10;

import me.jzn.framework.utils.RxUtil;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.peldefen.keybox.R;
import com.peldefen.keybox.compat10.databinding.ActBackup10NewBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import app.dispatch.CallbackDispatcher;
import app.task.TaskRunner;
import app.transfer.BackupAdapter2;


import me.jzn.framework.view.list.CommRecyclerView;

@RequiresApi(api = 29)
public class BackupNewActivity2 extends CommToolbarActivity<ActBackup10NewBinding> {

    public CommRecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_backup);
        recyclerView = mBind.listView;
        recyclerView.setAdapter(new BackupAdapter2(this));
        RxUtil.createSingleInMain(this, new TaskRunner(3, this))
                .subscribe(new CallbackDispatcher(16, this), RxUtil.DEF_ERROR_CONSUMER);
    }
}
