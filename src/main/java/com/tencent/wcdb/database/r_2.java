package com.tencent.wcdb.database;

import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

/** A query statement, run by a k_2 cursor; signal (may be null) cancels it. */
public final class r_2 extends q_2 {
    public final CancellationSignal signal;

    public r_2(SQLiteDatabase database, String sql, Object[] bindArgs, CancellationSignal signal) {
        super(database, sql, bindArgs);
        this.signal = signal;
    }
}
