/*
 * Lists backup files in a RecyclerView. onCreate installs the adapter and then loads into it the
 * files from the session's backup directory that BackupFileFilter accepts; when none are found, a
 * BackupFileEvent(false) is posted as well. A session timeout while reading the directory is
 * passed to ErrorUtil instead of being thrown.
 */
package com.peldefen.keybox.compat;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import util.CommonUtils;


import backup.BackupUtils;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.compat.databinding.ActBackupBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import me.jzn.framework.func.session.SessionTimeoutExeption;


import com.peldefen.keybox.lib.bus.BackupFileEvent;

import java.io.File;
import java.util.Collections;
import java.util.List;

import me.jzn.framework.view.list.AbsRecyclerViewAdapter;
import me.jzn.framework.utils.ErrorUtil;

public class BackupActivity extends CommToolbarActivity<ActBackupBinding> {
    public static final int INITIAL_INDEX;

    static {
        INITIAL_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_backup);

        // The adapter must be set before loadBackupFiles, which reads it back from the
        // RecyclerView and would get null otherwise.
        this.mBind.listview.setAdapter(new BackupAdapter(this));
        loadBackupFiles();
    }

    public final void loadBackupFiles() {
        try {
            // listFiles returns null when the directory can't be listed. Both null and an empty
            // result post BackupFileEvent(false), and the adapter is still given an empty list.
            File[] fs = BackupUtils.backupDir(AppGlobals.getSession(this).context).listFiles(new BackupFileFilter());
            if (fs == null || fs.length == 0) {
                CommonUtils.postEvent(new BackupFileEvent(false));
            }
            RecyclerView rv = this.mBind.listview;
            List list = fs == null ? Collections.EMPTY_LIST : java.util.Arrays.asList(fs);
            // The list is swapped in whole rather than merged, and notifyDataSetChanged redraws
            // every row, so repeated calls show only the latest scan.
            AbsRecyclerViewAdapter adapter = (AbsRecyclerViewAdapter) rv.getAdapter();
            adapter.items = list;
            adapter.notifyDataSetChanged();
        } catch (SessionTimeoutExeption e1) {
            ErrorUtil.processError(e1);
        }
    }
}
