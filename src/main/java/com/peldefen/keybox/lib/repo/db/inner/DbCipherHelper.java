/*
 * Opens the database file whose name is the hashed form of DbInfo.DB_NAME plus ".db", using the
 * application context from ALib.app(). On first creation it runs the cipher form of each of the
 * five CREATE TABLE statements from DbInfo and then four CREATE INDEX statements; the user table
 * has no index. The upgrade and downgrade hooks run no statements.
 */
package com.peldefen.keybox.lib.repo.db.inner;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.RestrictTo;

import com.peldefen.keybox.lib.repo.db.inner.util.DbCipherUtil;

import me.xqs.alib.ALib;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DbCipherHelper extends SQLiteOpenHelper {
    private static final Logger log = LoggerFactory.getLogger(DbCipherHelper.class);

    public DbCipherHelper() {
        super(ALib.app(), DbCipherUtil.hashForDb(DbInfo.DB_NAME) + ".db", null, DbInfo.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The cipher statements are built once when DbInfo is initialised, so the table and column
        // names they create are already hashed.
        String[] tables = new String[]{DbInfo.UserTable.SQL_CREATE_CIPHER, DbInfo.PwdTable.SQL_CREATE_CIPHER,
                DbInfo.QATable.SQL_CREATE_CIPHER, DbInfo.SubPwdTable.SQL_CREATE_CIPHER,
                DbInfo.ThirdpartTable.SQL_CREATE_CIPHER};
        String[] indexs = new String[]{DbInfo.PwdTable.SQL_CREATE_IDX, DbInfo.QATable.SQL_CREATE_IDX,
                DbInfo.SubPwdTable.SQL_CREATE_IDX, DbInfo.ThirdpartTable.SQL_CREATE_IDX};
        // Tables are created before indexes because each CREATE INDEX names a table that must
        // already exist.
        for (String table : tables) {
            log.debug("->"+table);
            db.execSQL(table);
        }
        for(String index:indexs){
            log.info(index);
            db.execSQL(index);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
