/*
 * Wraps an SQLiteOpenHelper so that queries, inserts, updates, deletes and transaction control
 * each fetch the helper's database on demand and write a debug trace through FrmSqlLogUtil.
 * Queries go to the readable database and everything else to the writable one. Writes are logged
 * before they run, and again with their result. The caller drives transactions in the order
 * beginTransaction, optional setTransactionSuccessful, then endTransaction. Closing the wrapper
 * closes the helper.
 */
package com.peldefen.keybox.db.v1.misc;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * 用来包装一个数据库helper
 */
public class DataBaseWrapper implements Closeable {
    /**
     * The only state: every method asks the helper for a database instead of keeping one, so the
     * wrapper never caches a connection itself.
     */
    private final SQLiteOpenHelper helper;

    public DataBaseWrapper(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Returns the cursor unread; the caller owns it and closes it, for example through
     * FrmDbUtil.mapToList or mapToOneOrDefault.
     */
    public Cursor query(String sql, String... selectionArgs) {
        long time = System.nanoTime();
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, selectionArgs);
        // The timing covers only the rawQuery call and is truncated to whole milliseconds, so
        // 1,800,000 ns is logged as 0ms and 2,500,000 ns as 2ms.
        long delta = System.nanoTime() - time;
        time = TimeUnit.NANOSECONDS.toMillis(delta);

        if (FrmSqlLogUtil.isLoggable()) {
            FrmSqlLogUtil.log("QUERY (%sms)\n"
                    + "  sql: %s\n"
                    + "  args: %s", time, FrmSqlLogUtil.indentSql(sql), Arrays.toString(selectionArgs));
        }
        return cursor;
    }

    public long insert(String table, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();

        if (FrmSqlLogUtil.isLoggable()) {
            FrmSqlLogUtil.log("INSERT\n"
                    + "  table: %s\n"
                    + "  values: %s", table, values);

        }

        // CONFLICT_ROLLBACK makes a constraint conflict roll back the enclosing transaction; the
        // call returns the new row ID, or -1 when the insert fails.
        long rowId = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_ROLLBACK);
        if (FrmSqlLogUtil.isLoggable()) {
            FrmSqlLogUtil.log("INSERT id: %s", rowId);
        }

        return rowId;
    }

    public int update(String table, ContentValues values, String whereClause, String... whereArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();

        if (FrmSqlLogUtil.isLoggable()) {
            FrmSqlLogUtil.log("UPDATE\n"
                            + "  table: %s\n"
                            + "  values: %s\n"
                            + "  whereClause: %s\n"
                            + "  whereArgs: %s",
                    table, values, whereClause, Arrays.toString(whereArgs));
        }

        int rows = db.updateWithOnConflict(table, values, whereClause, whereArgs, SQLiteDatabase.CONFLICT_ROLLBACK);
        if (FrmSqlLogUtil.isLoggable()) {
            // The plural is used for anything but one: 0 logs "0 rows" and 1 logs "1 row".
            FrmSqlLogUtil.log("UPDATE affected %s %s", rows, rows != 1 ? "rows" : "row");
        }
        return rows;
    }

    public int delete(String table, String whereClause, String... whereArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();

        if (FrmSqlLogUtil.isLoggable()) {
            FrmSqlLogUtil.log("DELETE\n"
                            + "  table: %s\n"
                            + "  whereClause: %s\n"
                            + "  whereArgs: %s",
                    table, whereClause, Arrays.toString(whereArgs));
        }
        // Unlike insert and update, delete passes no conflict algorithm.
        int rows = db.delete(table, whereClause, whereArgs);
        if (FrmSqlLogUtil.isLoggable()) {
            FrmSqlLogUtil.log("DELETE affected %s %s", rows, rows != 1 ? "rows" : "row");
        }
        return rows;
    }

    @Override
    public void close() throws IOException {
        // Closing the helper closes its open database; a later getWritableDatabase call would open
        // it again.
        helper.close();
    }

    public void beginTransaction() {
        if (FrmSqlLogUtil.isLoggable()) {
            FrmSqlLogUtil.log("TXN BEGIN");
        }
        // Each transaction method fetches the writable database afresh; the helper hands back its
        // one open instance, so begin, success and end apply to the same database.
        helper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        if (FrmSqlLogUtil.isLoggable()) {
            FrmSqlLogUtil.log("TXN SUCCESS");
        }
        helper.getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        if (FrmSqlLogUtil.isLoggable()) {
            FrmSqlLogUtil.log("TXN END");
        }
        // A SQLiteException from ending is logged and rethrown, so callers see a failed commit.
        try {
            helper.getWritableDatabase().endTransaction();
        } catch (SQLiteException e) {
            if (FrmSqlLogUtil.isLoggable()) {
                FrmSqlLogUtil.log("TXN ERROR,NO TXN FOUND");
            }
            throw e;
        }
    }
}
