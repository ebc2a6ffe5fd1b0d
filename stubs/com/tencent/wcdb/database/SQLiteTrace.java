/*
 * Stand-in for WCDB's com.tencent.wcdb.database.SQLiteTrace (Tencent WCDB is not served here, and its
 * native library does not load in a JVM). The WCDBDatabase stand-in reports executed statements and
 * corruption to the trace set on SQLiteDatabase.setTraceCallback; it keeps no connection pool of its
 * own, so the pool callbacks are there for implementers only.
 */
package com.tencent.wcdb.database;

import java.util.List;

public interface SQLiteTrace {

    void onSQLExecuted(SQLiteDatabase db, String sql, int type, long time);

    void onConnectionObtained(SQLiteDatabase db, String sql, long waitTime, boolean isPrimary);

    void onConnectionPoolBusy(SQLiteDatabase db, String sql, long waitTime, boolean isPrimary,
                              List<TraceInfo<String>> requests, List<TraceInfo<StackTraceElement[]>> holders);

    void onDatabaseCorrupted(SQLiteDatabase db);

    /** One waiting or holding party: what it is doing, on which thread, since when. */
    class TraceInfo<T> {
        public final T info;
        public final long tid;
        public final long timestamp;

        public TraceInfo(T info, long tid, long timestamp) {
            this.info = info;
            this.tid = tid;
            this.timestamp = timestamp;
        }
    }
}
