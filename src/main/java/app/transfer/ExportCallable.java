/*
 * Background export job. It takes the exporter and account from the activity's session, writes the
 * data to uri in the given format with the password, and returns uri. On any failure the target
 * document is deleted and the original error is rethrown. A failure while deleting is only logged,
 * so it never replaces the export error.
 */
package app.transfer;

import android.net.Uri;

import me.jzn.core.beans.Acc;
import app.backup2.BackupExporter;
import app.data.model.DbSession;
import app.keybox.util.FileUtils;

import com.peldefen.keybox.compat10.ExportNewActivity;

import java.util.concurrent.Callable;

public final class ExportCallable implements Callable {

    public final ExportNewActivity activity;

    public final Uri uri;
    public final int format;
    public final byte[] password;

    public ExportCallable(ExportNewActivity activity, Uri uri, int format, byte[] password) {
        this.activity = activity;

        this.uri = uri;
        this.format = format;
        this.password = password;
    }

    @Override
    public final Object call() throws Exception {
        DbSession config = com.bumptech.glide.AppGlobals.getSession(activity);
        BackupExporter exporter = config.exportConfig;
        Acc account = config.context;
        Uri uri = this.uri;
        try {
            // format and password are passed through unchanged; this class does not interpret
            // them.
            exporter.exportToUri(account, uri, format, password);
            return uri;
        } catch (Throwable e) {
            // 导出失败时删除已创建的文件
            try {
                FileUtils.deleteDocument(uri);
            } catch (Throwable e1) {
                // Logs the delete failure with the Uri and then lets the outer catch rethrow the
                // export error.
                BackupExporter.LOG.warn("导出密码失败，然后删除uri也失败:" + uri, e1);
            }
            throw e;
        }
    }
}
