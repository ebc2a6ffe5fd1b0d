/*
 * Room converters that store a Date as epoch milliseconds in a Long column and read it back,
 * mapping null to null in both directions.
 */
package com.peldefen.keybox.db.v2.inner;

import androidx.room.TypeConverter;
import java.util.Date;

public class MyTypeConverters {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
