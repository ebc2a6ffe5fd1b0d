/*
 * Keeps a registry from database name to DbManager that throws when a second manager registers
 * under a name that is still held. close removes the entry. enable(false) turns add into a no-op,
 * while close still removes entries and logs.
 */
package com.peldefen.keybox.db.v2.inner.utils;

import android.util.ArrayMap;

import com.peldefen.keybox.db.v2.DbManager;
import com.peldefen.keybox.db.v2.SqlLog;

import java.util.Map;

/**
 * 检查同一个数据库只创建一个DbManager实例
 */
public class DebugRoomCacheUtil {
    /**
     * dbName-DbManager
     */
    public static final Map<String,DbManager> CACHE = new ArrayMap<>();

    private static boolean sEnabled=true;

    public static void enable(boolean enable){
        sEnabled = enable;
    }

    public static void add(DbManager dm){
        if(!sEnabled){
            return;
        }
        // The lookup uses getDbName(), so two managers with the same name collide even when they
        // are different objects.
        DbManager old = CACHE.get(dm.getDbName());
        if(old!=null){
            throw new IllegalStateException("已经创建过DbManager:"+dm.getDbName());
        }

        SqlLog.error("new Dbmanager..."+dm.getDbName());
        CACHE.put(dm.getDbName(),dm);
    }

    public static void close(DbManager dm){
        SqlLog.error("remove Dbmanager..."+dm.getDbName());
        CACHE.remove(dm.getDbName());
    }
}
