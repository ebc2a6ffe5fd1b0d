/*
 * Checks whether a string has the shape of a 15- or 18-character identity number. It reads the
 * birth year and date embedded from index 6 and rejects dates before 1900, after the current year
 * or not on the calendar. Every character must be a digit except an optional final X, and for 18
 * characters the last one must match a check value from a weighted digit sum.
 */
package com.peldefen.keybox.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.jzn.alib.ALib;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IdCardUtil {
    private static final Logger log = LoggerFactory.getLogger(IdCardUtil.class);
    private static final int[] PARITYBIT = new int[]{'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final int[] POWER_LIST = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    public static boolean isIdCard(String idcard) {
        int length = idcard.length();
        if (length != 15 && length != 18) {
            return false;
        }
        int year;
        try {
            // A 15-character input holds only two year digits at indexes 6–7, so "19" is prefixed;
            // an 18-character input holds four digits at 6–9.
            year = Integer.parseInt(length == 15 ? "19" + idcard.substring(6, 8) : idcard.substring(6, 10));
        } catch (NumberFormatException e) {
            return false;
        }
        if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR)) {
            return false;
        }
        String day = length == 15 ? "19" + idcard.substring(6, 12) : idcard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as month 13 or February 30 instead of rolling them
        // over into the next month or year.
        format.setLenient(false);
        try {
            format.parse(day);
        } catch (ParseException e) {
            if (ALib.isDebug()) {
                log.warn("身份证日期错误", e);
            }
            return false;
        }
        char[] cs = idcard.toUpperCase().toCharArray();
        int power = 0;
        for (int i = 0; i < cs.length; i++) {
            if (i == cs.length - 1 && cs[i] == 'X') {
                break;
            }
            if (cs[i] < '0' || cs[i] > '9') {
                return false;
            }
            if (i < cs.length - 1) {
                // The last character is left out of the sum, and each earlier digit is multiplied
                // by the weight at its index. If the sum is 200, then 200 % 11 = 2, so the last
                // character must equal PARITYBIT[2].
                power += (cs[i] - '0') * POWER_LIST[i];
            }
        }

        if (length == 15) {
            return true;
        }
        if (cs[cs.length - 1] == PARITYBIT[power % 11]) {
            return true;
        }

        return false;
    }

}
