/*
 * Converts between Date and whole epoch seconds; 1500 ms becomes 1, then 1000 ms.
 */
package me.xqs.framework.utils;

import java.util.Date;

public class SqlUtil {

    public static long fromDate(Date date) {
        return date.getTime() / 1000;
    }

    public static Date toDate(long date) {
        return new Date(date * 1000);
    }
}
