/*
 * Formats and parses dates with a fresh SimpleDateFormat on every call, in the default locale, and
 * truncates a date to midnight of its day in the default time zone. Because no formatter is shared
 * between calls, these methods can run on several threads at once.
 */
package me.jzn.alib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.jzn.core.exceptions.UnableToRunHereException;

public class DateUtil {

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** 按格式解析,格式不符时抛出运行时异常 */
    public static Date parse(String pattern, String str) {
        try {
            // The parse starts at the beginning of the string and may stop early, so trailing text
            // after a match is not an error.
            return new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            throw new UnableToRunHereException("date parse error:" + str, e);
        }
    }

    /** 当天0点 */
    public static Date getDateStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The time fields are zeroed in the default time zone, so 14:35:10.250 on a day becomes
        // 00:00:00.000 on that same day.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
