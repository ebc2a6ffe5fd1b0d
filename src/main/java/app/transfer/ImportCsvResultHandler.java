/*
 * Consumer for ImportCsvActivity, with mode picking the branch. Mode 0 takes the chosen CSV Uri
 * and shows its document name on the choose-file button, keeping the Uri as the tag. Any other
 * mode takes an import error and reports it: a missing file or a CSV format error as an alert,
 * anything else through ErrorUtil.
 */
package app.transfer;

import android.graphics.Typeface;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import app.csv.CsvFormatException;
import io.reactivex.functions.Consumer;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.utils.compat.FilePathCompatUtil;

import com.peldefen.keybox.R;
import com.peldefen.keybox.compat10.ImportCsvActivity;
import com.peldefen.keybox.compat10.databinding.ActImportCsvBinding;

import java.io.FileNotFoundException;

public final class ImportCsvResultHandler implements Consumer {
    public final int mode;
    public final ImportCsvActivity activity;

    public ImportCsvResultHandler(ImportCsvActivity act, int mode) {
        this.mode = mode;
        this.activity = act;
    }
    @Override
    public final void accept(Object data) {
        switch (mode) {
            case 0: {
                Uri uri = (Uri) data;
                android.widget.Button chooseFileButton = activity.findViewById(R.id.btn_choose_file);
                // The single-argument setTextSize takes scaled pixels, so this is 14sp in the
                // default typeface.
                chooseFileButton.setTextSize(14);
                chooseFileButton.setTypeface(
                        Typeface.DEFAULT);
                DocumentFile df = FilePathCompatUtil.getDoccumentFile(uri);
                // Shows only the document's display name, not its path.
                chooseFileButton.setText(df.getName());
                chooseFileButton.setTag(uri);
                break;
            }
            default: {
                Throwable e = (Throwable) data;
                // Checked in this order: a missing file uses the string resource alert, a format
                // error shows its message after the prefix, and everything else goes to the
                // generic handler.
                if (e instanceof FileNotFoundException) {
                    activity.showAlert(R.string.error_file_not_exist, false, null);
                } else if (e instanceof CsvFormatException) {
                    activity.showAlert("csv格式错误:" + e.getMessage(), false);
                } else {
                    ErrorUtil.processError(e);
                }
            }
        }
    }
}
