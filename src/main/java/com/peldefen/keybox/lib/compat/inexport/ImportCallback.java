package com.peldefen.keybox.lib.compat.inexport;

import android.app.Activity;
import android.content.Intent;


import com.peldefen.keybox.R;
import io.reactivex.functions.Consumer;

/**
 * What an import screen does once the backup is in. Mode 0 (no session): the file's account was
 * registered, so its name goes back to the caller as "EXTRA_ACC" for the login screen. Mode 1
 * (logged in): the entries were added to the current account.
 */
public final class ImportCallback implements Consumer {
    public final ImportActivityComm activity;
    public final int mode;

    public ImportCallback(ImportActivityComm activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        activity.showTips(R.string.import_succes);
        if (mode == 0) {
            Intent data = new Intent();
            if (value instanceof String) {
                data.putExtra("EXTRA_ACC", (String) value);
            }
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}
