package com.tencent.wcdb.database;

import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

/** A query statement, run by a BoundQueryCursor cursor; signal (may be null) cancels it. */
public final class QueryProgram extends BindArgsProgram {
    public final CancellationSignal signal;

    public QueryProgram(SQLiteDatabase database, String sql, Object[] bindArgs, CancellationSignal signal) {
        super(database, sql, bindArgs);
        this.signal = signal;
    }
}
