/*
 * Exports a backup into the app cache directory, in a file named after the account, by calling
 * BackupExporter.exportToUri with a file Uri.
 */
package app.backup2;

import android.net.Uri;

import me.jzn.core.beans.Acc;
import app.file.FileMimes;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import me.jzn.core.exceptions.UnableToRunHereException;
import com.peldefen.keybox.exceptions.NoPermissionException;
import com.peldefen.keybox.exceptions.NoDataException;

public final class BackupFileWriter {
    public static final Logger LOG = LoggerFactory.getLogger(BackupFileWriter.class);

    public BackupExporter exporter;

    public final void writeBackupFile(Acc context, byte[] d) throws NoDataException {
        String accountName = context.value;
        String prefix;
        prefix = "autobackup_";

        // Backslashes, slashes, hyphens, asterisks, question marks, angle brackets and dots become
        // underscores; "a.b-c" gives "autobackup_a_b_c" plus the suffix.
        String fileName = prefix + accountName.replaceAll("[\\\\/\\-*?<>.]", "_") + FileMimes.suffix;
        File backupFile = new File(app.util2.AppUtils.getAppCacheDir(), fileName);
        if (backupFile.exists()) {
            // Deleting the old file first means the export writes a fresh file.
            backupFile.delete();
        }
        try {
            exporter.exportToUri(context, Uri.fromFile(backupFile), exporter.cipherStore.fileVersion, d);
        } catch (NoPermissionException e) {
            throw new UnableToRunHereException(e);
        }
        throw null;
    }
}
