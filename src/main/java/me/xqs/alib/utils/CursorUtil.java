/*
 * Static readers that take a column value from the cursor's current row by column name. Primitive
 * getters return what the cursor yields directly. The Obj variants read the value as text first,
 * so SQL NULL becomes a Java null and other text is parsed. Text that is not a number throws
 * NumberFormatException.
 */
package me.xqs.alib.utils;

import android.database.Cursor;

import java.util.Date;

public class CursorUtil {

    public static String getString(Cursor cursor, String column) {
        // An unknown column name throws IllegalArgumentException.
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow(column);
        return cursor.getString(columnIndexOrThrow);
    }

    public static short getShort(Cursor cursor, String column) {
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow(column);
        return cursor.getShort(columnIndexOrThrow);
    }

    public static Short getShortObj(Cursor cursor, String column) {
        String val = getString(cursor, column);
        if (val == null) {
            return null;
        }
        return Short.valueOf(val);
    }

    public static int getInt(Cursor cursor, String column) {
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow(column);
        return cursor.getInt(columnIndexOrThrow);
    }

    public static Integer getIntObj(Cursor cursor, String column) {
        String val = getString(cursor, column);
        if (val == null) {
            return null;
        }
        return Integer.valueOf(val);
    }

    public static long getLong(Cursor cursor, String column) {
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow(column);
        return cursor.getLong(columnIndexOrThrow);
    }

    public static Long getLongObj(Cursor cursor, String column) {
        String val = getString(cursor, column);
        if (val == null) {
            return null;
        }
        return Long.valueOf(val);
    }

    public static boolean getBoolean(Cursor cursor, String column) {
        // Any nonzero int, negatives included, counts as true.
        int val = getInt(cursor, column);
        return val != 0;
    }

    /**
     * "true" in any case is true, and so is any non-zero integer, as in getBoolean.
     */
    public static Boolean getBoolObj(Cursor cursor, String column) {
        String val = getString(cursor, column);
        if (val == null) {
            return null;
        }
        return val.equalsIgnoreCase("true") || getInt(cursor, column) != 0;
    }

    public static byte[] getBlob(Cursor cursor, String column) {
        int columnIndexOrThrow = cursor.getColumnIndex(column);
        return cursor.getBlob(columnIndexOrThrow);
    }

    public static Date getDate(Cursor cursor, String column) {
        // Checks SQL NULL first so a missing value yields null instead of a number read from the
        // column.
        if (cursor.isNull(cursor.getColumnIndexOrThrow(column))) {
            return null;
        }
        Long sec = getLong(cursor, column);
        if(sec != null) {
            // The column holds seconds and Date wants milliseconds, so 90 s becomes 90000 ms. sec
            // unboxes to long, so the product is computed in long arithmetic.
            return new Date(sec * 1000);
        }
        return null;
    }
}
