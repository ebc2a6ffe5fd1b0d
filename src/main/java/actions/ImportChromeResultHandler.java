/*
 * Consumer for the CSV import screen whose input depends on mode: mode 0 receives a failure and
 * shows a matching message, and any other mode receives the chosen file's Uri and shows it on the
 * choose-file button.
 */
package actions;

import me.jzn.framework.utils.ErrorUtil;
import io.reactivex.functions.Consumer;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import app.csv.CsvFormatException;
import me.jzn.framework.utils.compat.FilePathCompatUtil;
import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.sub.ImportChromeActivity;

import java.io.FileNotFoundException;

public final class ImportChromeResultHandler implements Consumer {
    public final int mode;
    public final ImportChromeActivity activity;

    public ImportChromeResultHandler(ImportChromeActivity activity, int type) {
        this.mode = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object arg) {
        switch (mode) {
            case 0:
                Throwable e = (Throwable) arg;
                // File-not-found and CSV format errors each get their own alert; every other
                // Throwable goes to ErrorUtil.
                if (e instanceof FileNotFoundException) {
                    activity.showAlert(R.string.error_file_not_exist, false);
                } else if (e instanceof CsvFormatException) {
                    activity.showAlert("csv格式错误:" + e.getMessage(), false);
                } else {
                    ErrorUtil.processError(e);
                }
                break;
            default:
                ImportChromeActivity act = activity;
                // The button is reset to 14 sp, the default unit of setTextSize, and to the
                // default typeface before the file name is shown.
                Uri uri = (Uri) arg;

                ((android.widget.Button) act.findViewById(R.id.btn_choose_file)).setTextSize(14);
                ((android.widget.Button) act.findViewById(R.id.btn_choose_file)).setTypeface(Typeface.DEFAULT);
                // The shown text is the DocumentFile's name for the Uri, while the Uri itself is
                // stored as the button's tag.
                DocumentFile f = FilePathCompatUtil.getDoccumentFile(uri);
                ((android.widget.Button) act.findViewById(R.id.btn_choose_file)).setText(f.getName());
                ((android.widget.Button) act.findViewById(R.id.btn_choose_file)).setTag(uri);
                break;
        }
    }
}
