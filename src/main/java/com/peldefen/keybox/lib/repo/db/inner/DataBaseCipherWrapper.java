/*
 * Lets callers use plain table and column names while the stored schema holds hashed identifiers
 * and encrypted values, by passing each call through to a DataBaseWrapper. query, update and
 * delete rewrite their SQL text with AuxDbCipherUtil.createSqlForCipher. insert and update also
 * hash the table name and encrypt the values with the dbKey they are given. rawQuery and rawUpdate
 * pass everything through unchanged, so their SQL, table and column names must already be in
 * stored form. The transaction methods delegate to the same wrapper, so a caller brackets several
 * writes with beginTransaction, setTransactionSuccessful and endTransaction.
 */
package com.peldefen.keybox.lib.repo.db.inner;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.peldefen.keybox.lib.repo.db.inner.util.AuxDbCipherUtil;
import com.peldefen.keybox.lib.repo.db.inner.util.DbCipherUtil;

import java.io.Closeable;
import java.io.IOException;

import me.xqs.framework.db.DataBaseWrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DataBaseCipherWrapper implements Closeable {
    private static final Logger log = LoggerFactory.getLogger(DataBaseCipherWrapper.class);
    private DataBaseWrapper mDb;

    public DataBaseCipherWrapper(SQLiteOpenHelper helper){
        mDb = new DataBaseWrapper(helper);
    }

    /**
     * The rewrite hashes the first word after SELECT, each comma, FROM, WHERE, AND, OR, GROUP BY
     * and ORDER BY, so table and column names in sql must be plain names; the values in args are
     * passed on as given and are not encrypted.
     */
    public Cursor query(String sql, String... args){
        sql = AuxDbCipherUtil.createSqlForCipher(sql, AuxDbCipherUtil.SQL_OP.SELECT);
        return mDb.query(sql,args);
    }

    public Cursor rawQuery(String sql, String... args){
        return mDb.query(sql,args);
    }

    /**
     * encodeContentValues hashes every key and encrypts String and byte[] values with dbKey, and
     * the hashed table name picks the real table; the result is whatever DataBaseWrapper.insert
     * returns.
     */
    public long insert(byte[] dbKey, @NonNull String tab, @NonNull ContentValues contentValues){
        String tableName = DbCipherUtil.hashForDb(tab);
        contentValues = AuxDbCipherUtil.encodeContentValues(contentValues, dbKey);
        return mDb.insert(tableName, contentValues);
    }

    public int update(byte[] dbKey, @NonNull String tab,
                      @NonNull ContentValues contentValues, @Nullable String whereClause,
                      @Nullable String... whereArgs ){
        // Only the first word at the start of the clause and after each AND or OR is hashed, so a
        // clause like "name=? AND uid=?" must name its columns there; whereArgs reach the database
        // unencrypted.
        whereClause = AuxDbCipherUtil.createSqlForCipher(whereClause, AuxDbCipherUtil.SQL_OP.WHERE);
        String tableName = DbCipherUtil.hashForDb(tab);
        contentValues = AuxDbCipherUtil.encodeContentValues(contentValues, dbKey);
        return mDb.update(tableName, contentValues, whereClause, whereArgs);
    }

    public int rawUpdate(@NonNull String tab,
                         @NonNull ContentValues contentValues, @Nullable String whereClause,
                         @Nullable String... whereArgs){
        return mDb.update(tab, contentValues, whereClause, whereArgs);
    }

    /**
     * Needs no key because no values are written; the table and where-clause column names are
     * hashed just as in update.
     */
    public int delete(@NonNull String tab, @Nullable String whereClause,
                         @Nullable String... whereArgs) {
        whereClause = AuxDbCipherUtil.createSqlForCipher(whereClause, AuxDbCipherUtil.SQL_OP.WHERE);
        String tableName = DbCipherUtil.hashForDb(tab);
        return mDb.delete(tableName,whereClause,whereArgs);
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
        // An IllegalStateException from ending the transaction is logged and not rethrown, so the
        // caller goes on without knowing whether it committed.
        try{
            mDb.endTransaction();
        }catch (IllegalStateException e){
            log.error("DB error",e);
        }
    }
}
