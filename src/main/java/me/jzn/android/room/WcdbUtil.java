/*
 * Key helpers for the WCDB-backed Room database. wcdbKey and reKey both turn the raw key bytes
 * into the same Base64 text, so a database rekeyed here can be reopened with the passphrase
 * wcdbKey makes from the same bytes. getDbFromRoomDb unwraps Room's open helper down to WCDB's own
 * SQLiteDatabase.
 */
package me.jzn.android.room;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.room.db.WCDBDatabase;

import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.Base64Util;
import me.jzn.core.utils.ClzUtil;
import me.jzn.core.utils.StrUtil;

class WcdbUtil {

    public static byte[] wcdbKey(byte[] key) {
        String keyStr= Base64Util.encode(key,true);
        key= StrUtil.bytesAscii(keyStr);
        return key;
    }
    /**
     * 用pragma rekey把数据库改用新密码(密码先转为base64)
     * @param roomDb
     * @param dbKey   新密码
     */
    public static void reKey(RoomDatabase roomDb, byte[] dbKey) {
        String newKey= Base64Util.encode(dbKey,true);
        roomDb.getOpenHelper().getWritableDatabase()
                .execSQL(String.format("PRAGMA rekey = \"%s\"", newKey), new Object[0]);
    }

    private static SQLiteDatabase getDbFromRoomDb(RoomDatabase roomDb, boolean writeMode) {
        SupportSQLiteOpenHelper sqliteHelper=roomDb.getOpenHelper();
        SupportSQLiteDatabase dbObj;
        if(writeMode) {
            dbObj =  sqliteHelper.getWritableDatabase();
        }else {
            dbObj = sqliteHelper.getReadableDatabase();
        }
        // Room's wrapper is recognised only by its simple class name, and any other wrapper type
        // falls through to the exception below.
        if(!(dbObj instanceof WCDBDatabase)){
            //设置了查询回调时,room用QueryInterceptorDatabase包装了真正的数据库
            if ("QueryInterceptorDatabase".equals(dbObj.getClass().getSimpleName())) {
                dbObj=ClzUtil.getField(dbObj,SupportSQLiteDatabase.class);
            }
        }
        // Whatever is still not a WCDBDatabase at this point is an unexpected setup and raises an
        // exception naming the actual class.
        if (!(dbObj instanceof WCDBDatabase)) {
            throw new ShouldNotRunHereException("wcdb返回的竟然不是WCDBDatabase:"+ dbObj.getClass().getName());
        }

        WCDBDatabase db2=(WCDBDatabase) dbObj;
        SQLiteDatabase sqlite2=db2.getInnerDatabase();
        return sqlite2;
    }
}
