package com.tencent.wcdb.database;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

/**
 * A cursor factory: j makes the query statement of a SELECT, f the cursor over it once the
 * caller's arguments are bound (the implementers bind their SupportSQLiteQuery into the program).
 */
public interface QueryCursorFactory {
    BoundQueryCursor newCursor(SQLiteCursorDriver driver, BindArgsProgram program);

    QueryProgram newQuery(SQLiteDatabase database, String sql, Object[] bindArgs, CancellationSignal signal);
}
