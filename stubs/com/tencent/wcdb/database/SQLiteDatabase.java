/*
 * Stand-in for WCDB's com.tencent.wcdb.database.SQLiteDatabase (Tencent WCDB is not served here, and
 * its native library does not load in a JVM). It is the inner database of a WCDBDatabase: the
 * statements run on android.database.sqlite through androidx.sqlite-framework, and this object
 * holds the path and the trace callback that they are reported to.
 */
package com.tencent.wcdb.database;

import android.database.DatabaseUtils;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class SQLiteDatabase {
    private final SupportSQLiteDatabase mDb;
    private volatile SQLiteTrace mTrace;

    public SQLiteDatabase(SupportSQLiteDatabase db) {
        mDb = db;
    }

    public String getPath() {
        return mDb.getPath();
    }

    public void setTraceCallback(SQLiteTrace callback) {
        mTrace = callback;
    }

    /** Reports one executed statement, typed as android.database.DatabaseUtils types it. */
    public void traceExecuted(String sql, long startMillis) {
        SQLiteTrace trace = mTrace;
        if (trace != null) {
            trace.onSQLExecuted(this, sql, DatabaseUtils.getSqlStatementType(sql),
                    System.currentTimeMillis() - startMillis);
        }
    }

    public void traceCorrupted() {
        SQLiteTrace trace = mTrace;
        if (trace != null) {
            trace.onDatabaseCorrupted(this);
        }
    }
}
