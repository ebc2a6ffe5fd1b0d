/*
 * Runs a QueryProgram through the platform rawQueryWithFactory and wraps the resulting cursor. The
 * factory lambda binds the program's recorded arguments into the SQLiteQuery before it builds an
 * SQLiteCursor. Null selection args are passed, so only the recorded list supplies values.
 */
package com.tencent.wcdb.database;

import android.database.CursorWrapper;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteQuery;

/**
 * The cursor over the rows of an QueryProgram query: runs it on its database with its bind arguments
 * typed as they were bound; closing it tells the driver that made it.
 */
public final class BoundQueryCursor extends CursorWrapper {
    public final SQLiteCursorDriver driver;

    public BoundQueryCursor(SQLiteCursorDriver driver, QueryProgram query) {
        super(run(query));
        this.driver = driver;
    }

    private static android.database.Cursor run(final QueryProgram query) {
        return query.database.rawQueryWithFactory((db, masterQuery, editTable, q) -> {
            bind(q, query);
            return new SQLiteCursor(masterQuery, editTable, q);
        }, query.sql, null, null, query.signal);
    }

    /**
     * Maps each Java type to a SQLite bind: byte[] to blob, Double and Float to real, any other
     * Number to integer (Long 5 binds 5), Boolean to 1 or 0, and anything else to its toString
     * text.
     */
    private static void bind(SQLiteQuery q, QueryProgram query) {
        for (int i = 0; i < query.bindArgs.size(); i++) {
            Object arg = query.bindArgs.get(i);
            if (arg == null) {
                q.bindNull(i + 1);
            } else if (arg instanceof byte[]) {
                q.bindBlob(i + 1, (byte[]) arg);
            } else if (arg instanceof Double || arg instanceof Float) {
                q.bindDouble(i + 1, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                q.bindLong(i + 1, ((Number) arg).longValue());
            } else if (arg instanceof Boolean) {
                q.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            } else {
                q.bindString(i + 1, arg.toString());
            }
        }
    }

    @Override
    public void close() {
        // The wrapped cursor is closed first, and then the driver is told; that notification is
        // skipped when no driver was given.
        super.close();
        if (driver != null) {
            driver.cursorClosed();
        }
    }
}
