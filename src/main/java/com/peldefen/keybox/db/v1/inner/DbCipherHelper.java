/*
 * Opens the app's SQLite database under a file name made from DbCipherUtil.hashForDb of
 * DbInfo.DB_NAME plus ".db". On first creation it runs the cipher forms of the five table
 * statements, then the four index statements from DbInfo.
 */
package com.peldefen.keybox.db.v1.inner;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peldefen.keybox.db.v1.inner.util.DbCipherUtil;

import me.jzn.alib.ALib;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备加密
 */
public class DbCipherHelper extends SQLiteOpenHelper {
    private static final Logger log = LoggerFactory.getLogger(DbCipherHelper.class);

    public DbCipherHelper() {
        super(ALib.app(), DbCipherUtil.hashForDb(DbInfo.DB_NAME) + ".db", null, DbInfo.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String[] sqls = new String[]{DbInfo.UserTable.SQL_CREATE_CIPHER, DbInfo.PwdTable.SQL_CREATE_CIPHER, DbInfo.QATable.SQL_CREATE_CIPHER,
                DbInfo.SubPwdTable.SQL_CREATE_CIPHER, DbInfo.ThirdpartTable.SQL_CREATE_CIPHER};
        String[] idxSqls = new String[]{DbInfo.PwdTable.SQL_CREATE_IDX, DbInfo.QATable.SQL_CREATE_IDX, DbInfo.SubPwdTable.SQL_CREATE_IDX,
                DbInfo.ThirdpartTable.SQL_CREATE_IDX};
        // Tables must exist before the index statements that name them, so this loop runs first;
        // the user table gets no index.
        for (String sql : sqls) {
            log.debug("->" + sql);
            db.execSQL(sql);
        }
        for (String sql : idxSqls) {
            log.info(sql);
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * An empty override replaces SQLiteOpenHelper's default, which throws when the file's version
     * is newer than DB_VERSION.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
