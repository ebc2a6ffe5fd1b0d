/*
 * Handles taps on the file grid's add tile by opening a document picker. The picker kind follows
 * the owning FileGridView's mode.
 */
package com.peldefen.keybox.manager.file;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class FilePickClickListener implements View.OnClickListener {
    public final GridFileAdapter adapter;

    public FilePickClickListener(GridFileAdapter view) {
        adapter = view;
    }

    @Override
    public final void onClick(View v) {
        // The adapter's listener is expected to be the FileGridView; with none set, the tap does
        // nothing.
        FileGridView pickListener = (FileGridView) adapter.listener;
        if (pickListener == null)
            return;

        // The grid must live in an Activity context, because the picker is started from it.
        Activity act = (Activity) pickListener.getContext();
        final int mode = pickListener.mode;
        // Mode 1 opens the system document picker for any type, with multi-select. Its result
        // returns to the activity's onActivityResult under request code 999. Modes other than 1
        // and 3 do nothing.
        if (mode == 1) {
            final int requestCode = 999;
            Intent intent2 = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"*/*"})
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    .setType("*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            act.startActivityForResult(intent2, requestCode);
        } else if (mode == 3) {
            final String mime = "*/*";
            // Relies on the launcher that FileGridView registered in init for mode 3 with a
            // ComponentActivity.
            pickListener.launcher.launch(new String[]{mime});
        }
    }
}
