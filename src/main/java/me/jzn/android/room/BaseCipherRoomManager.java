/*
 * Extends the Room manager so the database opens through WCDB's open-helper factory, using a
 * SQLCipher passphrase derived from the key bytes. The factory is built statically, before the
 * base constructor opens the database. createBuilder, which the base class calls while opening,
 * either attaches logging callbacks or switches off WCDB's own logger, depending on
 * ALib.isShowLog(). reKey changes the passphrase on the open database, closes the Room instance
 * and reopens it with a factory built from the new key.
 */
package me.jzn.android.room;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteTrace;
import com.tencent.wcdb.room.db.WCDBDatabase;
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;
import com.tencent.wcdb.support.Log;

import java.util.List;

import me.jzn.alib.ALib;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 使用wcdb加密的room数据库
 */

public abstract class BaseCipherRoomManager<T extends RoomDatabase> extends BaseRoomManager<T> {
    private static final Logger log= LoggerFactory.getLogger("sql");

    /**
     * Without a class argument, the base class reads the database class from the subclass's
     * generic superclass.
     */
    public BaseCipherRoomManager(boolean showSql, String dbName, byte[] dbKey) {
        super(showSql, dbName,createWcdbFactory(dbKey));
    }

    public BaseCipherRoomManager(boolean showSql, String dbName, Class<T> dbClass, byte[] dbKey) {
        super(showSql,dbName,dbClass,createWcdbFactory(dbKey));
    }

    private static WCDBOpenHelperFactory createWcdbFactory(byte[] dbKey) {
        // A null key gives a null factory. The base createBuilder then leaves Room's default open
        // helper in place, and the database is opened unencrypted.
        if(dbKey==null){
            return null;
        }
        // The passphrase is the ASCII bytes of the key's Base64 text, the same text WcdbUtil.reKey
        // writes, so a key passed to reKey can later be given to a constructor here.
        dbKey= WcdbUtil.wcdbKey(dbKey);
        SQLiteCipherSpec cipher=new SQLiteCipherSpec()
                .setPageSize(1024)
                .setSQLCipherVersion(3);
        WCDBOpenHelperFactory factory=new WCDBOpenHelperFactory()
                .passphrase(dbKey)
                .cipherSpec(cipher)
                // enable this to enable async checkpoint
                .asyncCheckpointEnabled(true);
        return factory;
    }

    @Override
    protected RoomDatabase.Builder<T>  createBuilder(Class<T> dbClz,SupportSQLiteOpenHelper.Factory factory) {
        // The builder from super already carries Room's SQL logging when showSql was set; this
        // override adds WCDB-specific handling on top.
        RoomDatabase.Builder<T>  builder= super.createBuilder(dbClz, factory);
        if(ALib.isShowLog()){
            addLogIntercepter(builder);
        } else {
            //SQLite system&native log,off
            Log.setLogger(0);
        }
        return builder;
    }

    /**
     * 改用新密码(pragma rekey),然后用新密码重新打开数据库
     * @param newDbKey
     */
    public void reKey(byte[] newDbKey) {
        // The order matters: the rekey has to run on the still-open database, and the reopen has
        // to use a factory built from the new key, because the old passphrase no longer matches
        // the file. innerOpenDb replaces mRoomDb, so any reference to the previous instance now
        // points at a closed database.
        WcdbUtil.reKey(mRoomDb,newDbKey);
        mRoomDb.close();
        innerOpenDb(mDbName,mDbClass,createWcdbFactory(newDbKey));
    }

    private void addLogIntercepter(RoomDatabase.Builder<T> builder) {

        builder.addCallback(new RoomDatabase.Callback(){
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                super.onCreate(db);
                // Messages are logged at error level, so they appear whatever level the "sql"
                // logger is set to.
                log.error("create cipher db:{}",db.getPath());
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                super.onOpen(db);
                log.error("open cipher db:{}",db.getPath());
                // Room can hand over a wrapper instead of the WCDB database (WcdbUtil shows the
                // QueryInterceptorDatabase case), and then no trace callback is installed.
                if (!(db instanceof WCDBDatabase)) {
                    return;
                }
                WCDBDatabase wcdbDatabase = (WCDBDatabase) db;
                // Only a busy connection pool and corruption produce output; the other trace
                // events are received and ignored.
                wcdbDatabase.getInnerDatabase().setTraceCallback(new SQLiteTrace() {
                    @Override
                    public void onSQLExecuted(SQLiteDatabase database, String s, int i, long l) {
                    }

                    @Override
                    public void onConnectionObtained(SQLiteDatabase database, String s, long l, boolean b) {

                    }

                    @Override
                    public void onConnectionPoolBusy(SQLiteDatabase database, String sql, long l, boolean b, List<TraceInfo<String>> list, List<TraceInfo<StackTraceElement[]>> list1) {
                        log.error("sql busy[{} ms]:{}" ,l, sql);
                    }

                    @Override
                    public void onDatabaseCorrupted(SQLiteDatabase database) {
                        log.error("db corrupt:{}" ,database.getPath());
                    }
                });
            }
        });
    }

    /**
     * Maps a statement-type code to a three-letter tag; any code other than 1–9 and 99 comes back
     * as its decimal text.
     */
    private static final String sqlTypeString(int sqlType) {
        switch (sqlType) {
            case 1:
                return "SEL";
            case 2:
                return "UPD";
            case 3:
                return "ATT";
            case 4:
                return "BEG";
            case 5:
                return "CMT";
            case 6:
                return "ABT";
            case 7:
                return "PRA";
            case 8:
                return "DDL";
            case 9:
                return "UNP";
            case 99:
                return "OTH";
            default:
                return Integer.toString(sqlType);
        }
    }
}
