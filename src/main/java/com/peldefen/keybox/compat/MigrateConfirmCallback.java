package com.peldefen.keybox.compat;

import android.os.Environment;

import backup.BackupUtils;

import com.peldefen.keybox.R;

import io.reactivex.functions.Consumer;

import java.io.File;

import me.jzn.framework.baseui.ConfirmCallback;

import ru.bartwell.exfilepicker.ExFilePicker;

/**
 * Two answers of the pre-Android-10 import screen. As the old-backup dialog's "迁移" it leaves the
 * screen so the user can run 我的->迁移旧版本备份 first. As the read-permission result it opens the
 * file picker (request code 1) in Download/keybox/backup, or in the storage root when that folder
 * is missing.
 */
public final class MigrateConfirmCallback implements ConfirmCallback, Consumer<Object> {
    public final ImportActivity activity;

    public MigrateConfirmCallback(ImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        activity.finish();
    }

    @Override
    public void accept(Object granted) {
        if (!Boolean.TRUE.equals(granted)) {
            activity.showTips(R.string.error_no_storage_permission);
            return;
        }
        File dir = BackupUtils.backupDir(null);
        if (!dir.isDirectory()) {
            dir = Environment.getExternalStorageDirectory();
        }
        ExFilePicker picker = new ExFilePicker();
        picker.setCanChooseOnlyOneItem(true);
        picker.setChoiceType(ExFilePicker.ChoiceType.FILES);
        picker.setStartDirectory(dir.getAbsolutePath());
        picker.start(activity, 1);
    }
}
