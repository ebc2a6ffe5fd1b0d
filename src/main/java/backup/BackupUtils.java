/*
 * Derives where backups are written and what each backup file is called for an account.
 */
package backup;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.jzn.core.beans.Acc;

public abstract class BackupUtils {

    public static final File backupDir(Acc account) {
        String s = null;
        File file = null;
        // A null account takes the same path as any other account.
        if (account == null) {
            s = Environment.DIRECTORY_DOWNLOADS;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                file = Environment.getExternalStoragePublicDirectory(s);
            // If external storage is not mounted, file stays null and the folders nest under a
            // relative "keybox" path instead of Downloads.
            file = new File(file, "keybox/");
            file = new File(file, "backup/");
            return file;
        }
        s = Environment.DIRECTORY_DOWNLOADS;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            file = Environment.getExternalStoragePublicDirectory(s);
        file = new File(file, "keybox/");
        file = new File(file, "backup/");
        return file;
    }

    public static final String backupFileName(Acc account) {
        String name = account.value;
        // Each backslash, slash, hyphen, star, question mark, angle bracket and dot becomes an
        // underscore. For example, "a.b/c" becomes "a_b_c".
        name = name.replaceAll("[\\\\/\\-*?<>.]", "_");//替换特殊字符
        // The name ends with the current month and day as four digits, and no file extension is
        // added.
        name = "pass_" + name + "_" + new SimpleDateFormat("MMdd").format(new Date());
        return name;
    }
}
