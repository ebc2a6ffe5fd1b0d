/*
 * Handles the confirm click of the file picker's create-folder dialog. It reads the name typed
 * into the dialog's R.id.name view, creates that directory inside the activity's current
 * directory, and reloads the listing. The activity field must be assigned before the click; while
 * it is null the click does nothing.
 */
package app.filepicker;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.peldefen.keybox.R;

import java.io.File;

import ru.bartwell.exfilepicker.ui.activity.ExFilePickerActivity;

/**
 * 创建目录事件监听器
 */
public final class CreateFolderListener implements DialogInterface.OnClickListener {
    public ExFilePickerActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog ad = (AlertDialog) dialog;
        TextView name = ad.findViewById(R.id.name);
        if (activity != null && name != null) {
            String dirName = name.getText().toString();
            // An empty name is ignored without a message. The name is not trimmed, so spaces or
            // separators reach File as typed.
            if (dirName.length() > 0) {
                File newFile = new File(activity.currentDirectory, dirName);
                if (newFile.exists()) {
                    Toast.makeText(activity, R.string.efp__folder_already_exists,
                            Toast.LENGTH_SHORT).show();
                } else if (newFile.mkdir()) {
                    activity.openDirectory(activity.currentDirectory);
                    Toast.makeText(activity, R.string.efp__folder_created,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, R.string.efp__folder_not_created,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
