/*
 * Sits between the DAOs and DataBaseWrapper and applies the cipher helpers before delegating.
 * query and the WHERE of update and delete go through AuxDbCipherUtil.createSqlForCipher, table
 * names go through DbCipherUtil.hashForDb, and inserted or updated ContentValues are encoded with
 * the caller's key. rawQuery and rawUpdate pass their input through untouched, so callers must
 * supply already transformed names and values. Transaction calls are forwarded to the single
 * wrapped DataBaseWrapper.
 */
package com.peldefen.keybox.db.v1.inner;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.peldefen.keybox.db.v1.inner.util.AuxDbCipherUtil;
import com.peldefen.keybox.db.v1.inner.util.DbCipherUtil;
import com.peldefen.keybox.db.v1.misc.DataBaseWrapper;

import java.io.Closeable;
import java.io.IOException;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AndrUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对{@link DataBaseWrapper}的加密/解密
 */
public class DataBaseCipherWrapper implements Closeable {
    private static final Logger log = LoggerFactory.getLogger(DataBaseCipherWrapper.class);
    
    private DataBaseWrapper mDb;

    public DataBaseCipherWrapper(SQLiteOpenHelper helper) {
        mDb = new DataBaseWrapper(helper);
    }

    public Cursor query(String sql, String... selectionArgs) {
        sql = AuxDbCipherUtil.createSqlForCipher(sql, AuxDbCipherUtil.SQL_OP.SELECT);
        Cursor c = mDb.query(sql, selectionArgs);
        return c;
    }

    public Cursor rawQuery(String rawSql, String... selectionArgs) {
        Cursor c = mDb.query(rawSql, selectionArgs);
        return c;
    }

    /**
     * @return rowid in db
     */
    public long insert(byte[] key, String table, ContentValues values) {
        table = DbCipherUtil.hashForDb(table);
        // The key is given per call, so rows of one table can be encoded under different keys, as
        // UserDao does with each user's password.
        ContentValues cVals = AuxDbCipherUtil.encodeContentValues(values, key);
        long id = mDb.insert(table, cVals);
        return id;
    }

    public int update(byte[] key, String table, ContentValues values, String whereClause,
                      String... whereArgs) {
        whereClause = AuxDbCipherUtil.createSqlForCipher(whereClause, AuxDbCipherUtil.SQL_OP.WHERE);
        table = DbCipherUtil.hashForDb(table);
        ContentValues cVals = AuxDbCipherUtil.encodeContentValues(values, key);
        int mods = mDb.update(table, cVals, whereClause, whereArgs);
        return mods;
    }

    /**
     * Unlike update, this call transforms none of the table name, the where clause or the values,
     * and it takes no key.
     */
    public int rawUpdate(String table, ContentValues values, String whereClause,
                         String... whereArgs) {
        int mods = mDb.update(table, values, whereClause, whereArgs);
        return mods;
    }

    public int delete(String table, String whereClause, String... whereArgs) {
        whereClause = AuxDbCipherUtil.createSqlForCipher(whereClause, AuxDbCipherUtil.SQL_OP.WHERE);
        table = DbCipherUtil.hashForDb(table);
        int mods = mDb.delete(table, whereClause, whereArgs);
        return mods;
    }

    @Override
    public void close() throws IOException {
        mDb.close();
    }

    public void beginTransaction() {
        mDb.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    public void endTransaction() {
        // In debug builds the IllegalStateException from a call with no pending transaction is
        // rethrown; otherwise it is logged and swallowed and the caller carries on.
        try {
            mDb.endTransaction();
        }
        // ATTENTION: This would be thrown if the thread does not have a transaction pending.
        catch (IllegalStateException ise) {
            if (AndrUtil.isDebugMode(ALib.app())) {
                throw ise;
            }
            else {
                log.error("DB error", ise);
            }
        }
    }
}
