package com.tencent.wcdb.database;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

/**
 * A cursor factory: j makes the query statement of a SELECT, f the cursor over it once the
 * caller's arguments are bound (the implementers bind their SupportSQLiteQuery into the program).
 */
public interface m_2 {
    k_2 f(SQLiteCursorDriver driver, q_2 program);

    r_2 j(SQLiteDatabase database, String sql, Object[] bindArgs, CancellationSignal signal);
}
