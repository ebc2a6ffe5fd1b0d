/*
 * Stand-in for WCDB's com.tencent.wcdb.room.db.WCDBDatabase (Tencent WCDB is not served here, and its
 * native library does not load in a JVM). It hands every call on to the androidx.sqlite-framework
 * database it wraps, reports statements to the inner database's trace, and carries out
 * "PRAGMA rekey" by rewriting the key check that WCDBOpenHelperFactory tests at open.
 */
package com.tencent.wcdb.room.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WCDBDatabase implements SupportSQLiteDatabase {
    private static final Pattern REKEY = Pattern.compile(
            "\\s*PRAGMA\\s+rekey\\s*=\\s*(['\"])(.*)\\1\\s*;?\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    final SupportSQLiteDatabase mDelegate;
    private final SQLiteDatabase mInner;
    private final int mKdfIterations;

    WCDBDatabase(SupportSQLiteDatabase delegate, int kdfIterations) {
        mDelegate = delegate;
        mInner = new SQLiteDatabase(delegate);
        mKdfIterations = kdfIterations;
    }

    public SQLiteDatabase getInnerDatabase() {
        return mInner;
    }

    private RuntimeException corrupted(RuntimeException e) {
        if (e instanceof SQLiteDatabaseCorruptException) {
            mInner.traceCorrupted();
        }
        return e;
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        execSQL(sql, new Object[0]);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        long start = System.currentTimeMillis();
        Matcher m = REKEY.matcher(sql);
        try {
            if (m.matches()) {
                // Unlike WCDB, which re-encrypts the file under the new key, this leaves the
                // file's pages as they were and only replaces the stored key check, newly salted
                // and derived with the spec's KDF rounds.
                KeyCheck.write(mDelegate, m.group(2).getBytes(StandardCharsets.UTF_8), mKdfIterations);
            } else {
                mDelegate.execSQL(sql, bindArgs);
            }
        } catch (RuntimeException e) {
            throw corrupted(e);
        }
        mInner.traceExecuted(sql, start);
    }

    @Override
    public Cursor query(String query) {
        return query(query, new Object[0]);
    }

    @Override
    public Cursor query(String query, Object[] bindArgs) {
        long start = System.currentTimeMillis();
        try {
            Cursor c = mDelegate.query(query, bindArgs);
            mInner.traceExecuted(query, start);
            return c;
        } catch (RuntimeException e) {
            throw corrupted(e);
        }
    }

    @Override
    public Cursor query(SupportSQLiteQuery query) {
        return query(query, null);
    }

    @Override
    public Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
        long start = System.currentTimeMillis();
        try {
            Cursor c = cancellationSignal == null ? mDelegate.query(query) : mDelegate.query(query, cancellationSignal);
            mInner.traceExecuted(query.getSql(), start);
            return c;
        } catch (RuntimeException e) {
            throw corrupted(e);
        }
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        // Compiled statements, along with insert, update, delete and transactions, run straight on
        // the framework database and bypass both the trace and the corruption report that execSQL
        // and query give here, unlike WCDB, whose trace sees statements run through its own
        // connections.
        return mDelegate.compileStatement(sql);
    }

    @Override
    public void beginTransaction() {
        mDelegate.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        mDelegate.beginTransactionNonExclusive();
    }

    @Override
    public void beginTransactionWithListener(SQLiteTransactionListener listener) {
        mDelegate.beginTransactionWithListener(listener);
    }

    @Override
    public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener listener) {
        mDelegate.beginTransactionWithListenerNonExclusive(listener);
    }

    @Override
    public void endTransaction() {
        mDelegate.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        mDelegate.setTransactionSuccessful();
    }

    @Override
    public boolean inTransaction() {
        return mDelegate.inTransaction();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return mDelegate.isDbLockedByCurrentThread();
    }

    @Override
    public boolean yieldIfContendedSafely() {
        return mDelegate.yieldIfContendedSafely();
    }

    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return mDelegate.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    @Override
    public int getVersion() {
        return mDelegate.getVersion();
    }

    @Override
    public void setVersion(int version) {
        mDelegate.setVersion(version);
    }

    @Override
    public long getMaximumSize() {
        return mDelegate.getMaximumSize();
    }

    @Override
    public long setMaximumSize(long numBytes) {
        return mDelegate.setMaximumSize(numBytes);
    }

    @Override
    public long getPageSize() {
        return mDelegate.getPageSize();
    }

    @Override
    public void setPageSize(long numBytes) {
        mDelegate.setPageSize(numBytes);
    }

    @Override
    public long insert(String table, int conflictAlgorithm, ContentValues values) throws SQLException {
        return mDelegate.insert(table, conflictAlgorithm, values);
    }

    @Override
    public int delete(String table, String whereClause, Object[] whereArgs) {
        return mDelegate.delete(table, whereClause, whereArgs);
    }

    @Override
    public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) {
        return mDelegate.update(table, conflictAlgorithm, values, whereClause, whereArgs);
    }

    @Override
    public boolean isReadOnly() {
        return mDelegate.isReadOnly();
    }

    @Override
    public boolean isOpen() {
        return mDelegate.isOpen();
    }

    @Override
    public boolean needUpgrade(int newVersion) {
        return mDelegate.needUpgrade(newVersion);
    }

    @Override
    public String getPath() {
        return mDelegate.getPath();
    }

    @Override
    public void setLocale(Locale locale) {
        mDelegate.setLocale(locale);
    }

    @Override
    public void setMaxSqlCacheSize(int cacheSize) {
        mDelegate.setMaxSqlCacheSize(cacheSize);
    }

    @Override
    public void setForeignKeyConstraintsEnabled(boolean enable) {
        mDelegate.setForeignKeyConstraintsEnabled(enable);
    }

    @Override
    public boolean enableWriteAheadLogging() {
        return mDelegate.enableWriteAheadLogging();
    }

    @Override
    public void disableWriteAheadLogging() {
        mDelegate.disableWriteAheadLogging();
    }

    @Override
    public boolean isWriteAheadLoggingEnabled() {
        return mDelegate.isWriteAheadLoggingEnabled();
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return mDelegate.getAttachedDbs();
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        return mDelegate.isDatabaseIntegrityOk();
    }

    @Override
    public void close() throws java.io.IOException {
        mDelegate.close();
    }
}
