/*
 * SQLite open helper for the app database, whose file name is the column alias of "passwords" plus
 * ".db". When the database is first created, it runs the create statements of the five tables and
 * then the four index statements. Version 1 defines no upgrade or downgrade steps.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.ColumnName;
import app.util.AppUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DbOpenHelper extends SQLiteOpenHelper {
    public static final Logger log= LoggerFactory.getLogger(DbOpenHelper.class);

    public static final int DB_VERSION = 1;

    public DbOpenHelper() {
        super(AppUtils.appContext,ColumnName.toColumnAlias("passwords").concat(".db"),null,DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Tables are created before indexes because each index statement names a table that must
        // already exist.
        String[] sqls={
                UserTable.createSql,
                PwdTable.createSql,
                QaTable.createSql,
                SubPwdTable.createSql,
                ThirdPartyTable.createSql,
        };
        for (String sql : sqls) {
            log.debug("->"+sql);
            database.execSQL(sql);
        }
        sqls= new String[]{
                PwdTable.indexSql,
                QaTable.indexSql,
                SubPwdTable.indexSql,
                ThirdPartyTable.indexSql
        };
        for (String sql : sqls) {
            log.info(sql);
            database.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
