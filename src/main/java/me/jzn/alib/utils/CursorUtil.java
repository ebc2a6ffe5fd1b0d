/*
 * Reads typed column values from an Android Cursor row by column name. Each getter looks up the
 * index by name and reads the current row, so the cursor must already be positioned on a row. The
 * primitive getters return whatever the cursor gives for SQL NULL. The Obj variants read the
 * column as text first, so NULL comes back as null before any parsing.
 */
package me.jzn.alib.utils;

import android.database.Cursor;

import java.util.Date;

public class CursorUtil {

    /**
     * 当要以String方式取Integer,Long,Double等字段时,如果字段为null,则要用该方法.
     *
     * @param columnName 该名字必须和Cursor中的列名一样,否则抛出IllegalArgumentException
     * @return <code>null</code>如果指定列的字段为null
     * @see Cursor#isNull(int)
     */
    public static String getString(Cursor cursor, String columnName) {
        int colIdx = cursor.getColumnIndexOrThrow(columnName);
        return cursor.getString(colIdx);
    }

    public static short getShort(Cursor cursor, String columnName) {
        int colIdx = cursor.getColumnIndexOrThrow(columnName);
        return cursor.getShort(colIdx);
    }

    public static Short getShortObj(Cursor cursor, String columnName) {
        String s = getString(cursor, columnName);
        // Parsing goes through text, so a stored "1.5" or "abc" makes Short.valueOf throw
        // NumberFormatException, and so does any value outside -32768..32767.
        return s == null ? null : Short.valueOf(s);
    }

    public static int getInt(Cursor cursor, String columnName) {
        int colIdx = cursor.getColumnIndexOrThrow(columnName);
        return cursor.getInt(colIdx);
    }

    public static Integer getIntObj(Cursor cursor, String columnName) {
        String s = getString(cursor, columnName);
        // Uses the same text path as getShortObj, so "2147483648" is outside the int range and
        // throws NumberFormatException.
        return s == null ? null : Integer.valueOf(s);
    }

    public static long getLong(Cursor cursor, String columnName) {
        int colIdx = cursor.getColumnIndexOrThrow(columnName);
        return cursor.getLong(colIdx);
    }

    public static Long getLongObj(Cursor cursor, String columnName) {
        String s = getString(cursor, columnName);
        return s == null ? null : Long.valueOf(s);
    }

    /**
     * 自动调用了getInt
     *
     * @see #getInt(Cursor, String)
     * @see #getIntObj(Cursor, String)
     */
    public static boolean getBoolean(Cursor cursor, String columnName) {
        return getInt(cursor, columnName) != 0;
    }

    /**
     * 自动调用了getString,值为"true"(不区分大小写)或非零整数时为true
     *
     * @see #getString(Cursor, String)
     */
    public static Boolean getBoolObj(Cursor cursor, String columnName) {
        // "true" in any letter case is true, and so is any non-zero value, as in getBoolean.
        String s = getString(cursor, columnName);
        // For "2" the text is not "true", so the int read gives 2 and the result is true; for "0"
        // the result is false.
        return s == null ? null : (s.equalsIgnoreCase("true") || getInt(cursor, columnName) != 0);
    }

    /**
     * 没有支持int[],long[],float[],double[],String[]
     */
    public static byte[] getBlob(Cursor cursor, String columnName) {
        // Unlike the other getters, this uses getColumnIndex, which returns -1 instead of throwing
        // when the name is missing.
        int colIdx = cursor.getColumnIndex(columnName);
        return cursor.getBlob(colIdx);
    }

    /**
     * 字段以秒保存
     *
     * @return <code>null</code>如果指定列的字段为null
     */
    public static Date getDate(Cursor cursor, String colName) {
        int colIdx = cursor.getColumnIndexOrThrow(colName);
        Long ms = cursor.isNull(colIdx) ? null : cursor.getLong(colIdx);
        // Seconds are scaled to milliseconds: a stored 86400 becomes 86,400,000 ms, one day after
        // the epoch.
        return ms != null ? new Date(ms * 1000) : null;
    }
}
