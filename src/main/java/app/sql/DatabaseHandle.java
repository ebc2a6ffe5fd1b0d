/*
 * Wraps either a database helper (key 0) or a zip output stream (key 1) behind one Closeable, runs
 * timed and logged raw queries on the helper, and flattens a file tree into a list of files.
 */
package app.sql;

import android.database.Cursor;

import com.alibaba.fastjson2.ThrowHelper;

import app.database.DbOpenHelper;
import app.keybox.util.BackupUtils;
import app.log.ErrorReporter;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;

public final class DatabaseHandle implements Closeable {
    public AutoCloseable resource;
    public final int key;

    public DatabaseHandle(DbOpenHelper helper) {
        this.key = 0;
        this.resource = helper;
    }

    public static ArrayList collectFiles(File file) {
        try {
            if (file.isFile()) {
                return BackupUtils.toList(new File[]{file});
            }
            if (file.isDirectory()) {
                ArrayList arrayList = new ArrayList();
                // If listFiles or any child fails, the null result makes addAll throw, so the
                // error is reported and null passes up to the top call.
                for (File child : file.listFiles()) {
                    arrayList.addAll(collectFiles(child));
                }
                return arrayList;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
        // A path that is neither a file nor a directory, e.g. a missing one, reaches this call
        // outside the try.
        ThrowHelper.throwIllegalArgument("dir既不是文件也不是文件夹");
        return null;
    }

    @Override
    public final void close() throws IOException {
        switch (this.key) {
            case 0:
                ((DbOpenHelper) this.resource).close();
                return;
            default:
                ((ZipOutputStream) this.resource).close();
                return;
        }
    }

    public Cursor query(String str, String... strArr) {
        long nanoTime = System.nanoTime();
        Cursor rawQuery = ((DbOpenHelper) this.resource).getReadableDatabase().rawQuery(str, strArr);
        // Integer division truncates to whole ms, e.g. 2,500,000 ns logs 2ms; newlines in the SQL
        // get seven spaces so continuation lines line up under the sql: label.
        long elapsedMs = (System.nanoTime() - nanoTime) / 1000000;
        Logger logger = SqlLogger.logger;
        SqlLogger.log("QUERY (%sms)\n  sql: %s\n  args: %s", Long.valueOf(elapsedMs), str.replace("\n", "\n       "), Arrays.toString(strArr));
        return rawQuery;
    }

    public DatabaseHandle() {
        // Leaves resource null; it must be set to a ZipOutputStream before close, and query needs
        // the helper form.
        this.key = 1;
    }
}
