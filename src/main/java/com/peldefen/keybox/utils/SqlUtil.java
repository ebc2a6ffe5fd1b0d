/*
 * Converts between Date and whole epoch seconds, so milliseconds are dropped: 1999 ms -> 1 s ->
 * 1000 ms.
 */
package com.peldefen.keybox.utils;

import java.util.Date;

public class SqlUtil {

    public static long fromDate(Date date) {
        return date.getTime() / 1000;
    }

    public static Date toDate(long time) {
        return new Date(time * 1000);
    }

}
