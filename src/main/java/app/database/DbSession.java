/*
 * Wraps a DatabaseHandle whose resource is a DbOpenHelper and runs logged operations through it:
 * ending a transaction, deleting rows, querying and closing. Column names in selections are
 * rewritten by DbHelper.quoteColumns before use. The transactions field must be set before any
 * method is called.
 */
package app.database;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.db.ColumnName;
import app.db.DbHelper;
import app.sql.DatabaseHandle;
import app.sql.SqlLogger;
import app.util.AppUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DbSession implements Closeable {
    public static final Logger log= LoggerFactory.getLogger(DbSession.class);
    /**
     * Set by the caller. Its resource must be a DbOpenHelper, because endTransaction and
     * deleteRows cast it.
     */
    public DatabaseHandle transactions;

    /**
     * An SQLiteException from endTransaction is only logged. An IllegalStateException reaches the
     * outer catch and is rethrown when the application info is null as well as in debuggable
     * builds.
     */
    public void endTransaction() {
        try {
            SqlLogger.log("TXN END");
            try {
                ((DbOpenHelper) transactions.resource).getWritableDatabase().endTransaction();
            } catch (SQLiteException e) {
                SqlLogger.log("TXN ERROR,NO TXN FOUND");
            }
        } catch (IllegalStateException e) {
            ApplicationInfo applicationInfo = AppUtils.appContext.getApplicationInfo();
            // debuggable builds rethrow, others only log
            if (applicationInfo == null || (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                throw e;
            }
            log.error("DB error", e);
        }
    }

    /**
     * Quotes the columns in selection and maps table to its alias before the delete, then returns
     * the count. A count of 1 is logged as "row", while 0 or 2 are logged as "rows".
     */
    public int deleteRows(String[] rawWhereArgs,String table,String selection) {
        selection=DbHelper.quoteColumns(4,selection);
        table= ColumnName.toColumnAlias(table);
        SQLiteDatabase database=((DbOpenHelper) transactions.resource).getWritableDatabase();
        SqlLogger.log("DELETE\n  table: %s\n  whereClause: %s\n  whereArgs: %s", table, selection, Arrays.toString(rawWhereArgs));
        int deleted=database.delete(table,selection,rawWhereArgs);
        SqlLogger.log("DELETE affected %s %s", deleted, deleted != 1 ? "rows" : "row");
        return deleted;
    }

    /**
     * Only the selection is rewritten. The arguments pass unchanged to the handle's query.
     */
    public Cursor query(String selection, String... selectionArgs) {
        selection=DbHelper.quoteColumns(3,selection);
        return transactions.query(selection,selectionArgs);
    }


    @Override
    public void close() throws IOException {
        transactions.close();
    }
}
