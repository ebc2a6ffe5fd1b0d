/*
 * Converts Dates to and from whole seconds since the epoch; fromDate drops leftover milliseconds,
 * so a round trip loses them.
 */
package com.peldefen.keybox.db.v1.misc;

import java.util.Date;

public class SqlUtil {

    /**
     * 时间戳以秒为单位存储
     */
    public static long fromDate(Date d) {
        return d.getTime() / 1000L;
    }

    public static Date toDate(long timestamp) {
        return new Date(timestamp * 1000L);
    }
}
