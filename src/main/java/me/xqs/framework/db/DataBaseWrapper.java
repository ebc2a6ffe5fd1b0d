package me.xqs.framework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Wraps a SQLiteOpenHelper and asks it for the database on every call. Every log block runs only
 * when FrmSqlLogUtil.isLoggable() is true.
 */
public class DataBaseWrapper implements Closeable
{

    private final SQLiteOpenHelper helper;

    public DataBaseWrapper(SQLiteOpenHelper helper)
    {
        this.helper = helper;
    }

    /**
     * Runs the provided SQL and returns a {@link Cursor} over the result set.
     */
    @CheckResult
    @WorkerThread
    public Cursor query(String sql, String... args)
    {
        long start = System.nanoTime();

        // rawQuery fills the cursor only when it is first read, so the timing covers preparing the
        // statement, not reading rows. The caller owns the cursor and must close it; the FrmDbUtil
        // mappers close it.
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);

        long elapsedTimeMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        if (FrmSqlLogUtil.isLoggable())
        {
            FrmSqlLogUtil.log("QUERY (%sms)\n  sql: %s\n  args: %s", elapsedTimeMs,
                              FrmSqlLogUtil.indentSql(sql), Arrays.toString(args));
        }

        return cursor;
    }

    /**
     * Inserts a row into {@code table}; a constraint conflict rolls the transaction back.
     */
    @WorkerThread
    public long insert(@NonNull String table, @NonNull ContentValues values)
    {
        SQLiteDatabase db = helper.getWritableDatabase();

        if (FrmSqlLogUtil.isLoggable())
        {
            FrmSqlLogUtil.log("INSERT\n  table: %s\n  values: %s", table, values);
        }

        // insertWithOnConflict returns -1 on error. With CONFLICT_ROLLBACK a constraint conflict
        // undoes the whole enclosing transaction, not just this row.
        long id = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_ROLLBACK);

        if (FrmSqlLogUtil.isLoggable())
        {
            FrmSqlLogUtil.log("INSERT id: %s", id);
        }
        return id;
    }

    /**
     * Updates the matching rows of {@code table}; a constraint conflict rolls the transaction back.
     */
    @WorkerThread
    public int update(@NonNull String table, @NonNull ContentValues values,
                      @Nullable String whereClause, @Nullable String... whereArgs)
    {
        SQLiteDatabase db = helper.getWritableDatabase();

        if (FrmSqlLogUtil.isLoggable())
        {
            FrmSqlLogUtil.log("UPDATE\n  table: %s\n  values: %s\n  whereClause: %s\n  whereArgs: %s",
                              table, values, whereClause, Arrays.toString(whereArgs));
        }

        // Returns the number of rows changed. A constraint conflict rolls back the whole enclosing
        // transaction.
        int rows = db.updateWithOnConflict(table, values, whereClause, whereArgs, SQLiteDatabase.CONFLICT_ROLLBACK);

        if (FrmSqlLogUtil.isLoggable())
        {
            FrmSqlLogUtil.log("UPDATE affected %s %s", rows, rows != 1 ? "rows" : "row");
        }
        return rows;
    }

    /**
     * Deletes the matching rows of {@code table}.
     */
    @WorkerThread
    public int delete(@NonNull String table, @Nullable String whereClause, @Nullable String... whereArgs)
    {
        SQLiteDatabase db = helper.getWritableDatabase();

        if (FrmSqlLogUtil.isLoggable())
        {
            FrmSqlLogUtil.log("DELETE\n  table: %s\n  whereClause: %s\n  whereArgs: %s",
                              table, whereClause, Arrays.toString(whereArgs));
        }

        // With a null whereClause every row is deleted but 0 is returned; pass "1" to get the real
        // count.
        int rows = db.delete(table, whereClause, whereArgs);

        if (FrmSqlLogUtil.isLoggable())
        {
            FrmSqlLogUtil.log("DELETE affected %s %s", rows, rows != 1 ? "rows" : "row");
        }
        return rows;
    }

    @Override
    public void close() throws IOException
    {
        // Closes the database the helper has open; a later call reopens it through the helper.
        helper.close();
    }

    /**
     * Begins a transaction for this thread.
     * <p>
     * Transactions may nest. If the transaction is not in progress, then a database connection is
     * obtained and a new transaction is started. Otherwise, a nested transaction is started. Each
     * call to {@code beginTransaction} must be matched exactly by a call to {@link #endTransaction()}.
     * To mark a transaction as successful, call {@link #setTransactionSuccessful()}
     * before calling {@link #endTransaction()}. If the transaction is not successful, or if any
     * statements throw an exception, then the entire transaction will be rolled back when the
     * outermost transaction is ended. </p> All statements executed inside a transaction are
     * guaranteed to execute over the same physical connection. </p>
     */
    public void beginTransaction()
    {

        if (FrmSqlLogUtil.isLoggable())
        {
            FrmSqlLogUtil.log("TXN BEGIN");
        }

        // SQLiteDatabase transactions belong to the calling thread, so begin, success and end must
        // all run on the same thread.
        helper.getWritableDatabase().beginTransaction();
    }

    /**
     * Marks the current transaction as successful. Do not do any more database work between calling
     * this and calling {@link #endTransaction()}. Do as little non-database work as possible in
     * that situation too. If any errors are encountered between this and {@link #endTransaction()}
     * the transaction will still be committed.
     */
    public void setTransactionSuccessful()
    {
        if (FrmSqlLogUtil.isLoggable())
        {
            FrmSqlLogUtil.log("TXN SUCCESS");
        }

        helper.getWritableDatabase().setTransactionSuccessful();
    }

    /**
     * End a transaction. See {@link #beginTransaction} for notes about how to use this and when
     * transactions are committed and rolled back.
     */
    public void endTransaction()
    {
        if (FrmSqlLogUtil.isLoggable())
        {
            FrmSqlLogUtil.log("TXN END");
        }

        try
        {
            // An SQLiteException here, as from a failed commit, is logged and rethrown, so callers
            // see that their changes were not saved.
            helper.getWritableDatabase().endTransaction();
        }
        catch (SQLiteException sqle)
        {
            if (FrmSqlLogUtil.isLoggable())
            {
                FrmSqlLogUtil.log("TXN ERROR,NO TXN FOUND");
            }
            throw sqle;
        }
    }
}
