/*
 * Builds simple SELECT strings and maps cursor rows to objects through a caller-supplied
 * converter. Each mapper closes any non-null cursor it is given and wraps any failure in
 * UnableToRunHereException.
 */
package com.peldefen.keybox.db.v1.misc;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.jzn.core.exceptions.UnableToRunHereException;

public class FrmDbUtil {

    /**
     * The fields are joined with commas and nothing is quoted: {"id","name"} with "pwd" gives
     * "SELECT id,name FROM pwd".
     */
    public static final String selectSql(String[] fields, String tableName) {
        return String.format("SELECT %s FROM %s", TextUtils.join(",", fields), tableName);
    }

    /**
     * The where argument is a single column compared with one bound argument, giving for example
     * "SELECT id,name FROM pwd WHERE group_id =?".
     */
    public static final String selectWhereSql(String[] fields, String tableName, String where) {
        return String.format("SELECT %s FROM %s WHERE %s =?", TextUtils.join(",", fields), tableName, where);
    }


    /**
     * 把结构返回成一个 T实例 / 不存在返回def
     * 多于一行抛异常
     */
    public static <T> T mapToOneOrDefault(Cursor cursor, DbCursorConverter<T> convert, T def) {
        // Returns def when the cursor is null, has no rows, or the converter yields null. A second
        // row throws, and that exception is caught just below and wrapped again.
        T t = null;
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    t = convert.apply(cursor);

                    if (cursor.moveToNext()) {
                        throw new UnableToRunHereException("Cursor returned more than 1 row");
                    }
                }
            } catch (Exception e) {
                throw new UnableToRunHereException(e);
            } finally {
                cursor.close();
            }
        }

        return t != null ? t : def;
    }

    /**
     * 把结果返回成 T 实例列表
     */
    public static <T> List<T> mapToList(Cursor cursor, DbCursorConverter<T> convert) {
        // A null cursor gives an empty list, not null.
        List<T> result = new ArrayList<T>(cursor != null ? cursor.getCount() : 0);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    T obj = convert.apply(cursor);
                    result.add(obj);
                }
            } catch (Exception e) {
                throw new UnableToRunHereException(e);
            } finally {
                cursor.close();
            }
        }

        return result;
    }

    public static interface DbCursorConverter<T> {

        /**
         * Called with the cursor already on a row; the mappers advance the cursor themselves after
         * each call.
         */
        T apply(Cursor c) throws Exception;
    }
}
