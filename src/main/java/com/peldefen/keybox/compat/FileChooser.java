package com.peldefen.keybox.compat;

import me.jzn.framework.baseui.ConfirmCallback;

/**
 * "不迁移" in the old-backup dialog: go on to pick a file as if there were no old backups.
 */
public final class FileChooser implements ConfirmCallback {
    public final ImportActivity activity;

    public FileChooser(ImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        activity.requestReadPermission();
    }
}
