/*
 * Classifies strings as IPv4 or IPv6 by regex shape only; matches() requires the whole string to
 * fit the pattern.
 */
package me.jzn.core.utils;

import java.util.regex.Pattern;

public class RegUtil {
    /**
     * Needs at least one colon, and dots are allowed after it, so dotted IPv4 tails are accepted.
     */
    private static final Pattern REG_IP_V6 = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)");
    private static final Pattern REG_IP_V4 = Pattern.compile("(\\d+\\.){3}\\d+");

    /**
     * 判断是否是ipv4
     * @param s 地址
     */
    public static boolean isIpV4(String s) {
        return REG_IP_V4.matcher(s).matches();
    }

    /**
     * 判断是否是ipv6
     * @param s 地址
     */
    public static boolean isIpV6(String s) {
        return REG_IP_V6.matcher(s).matches();
    }

    public static boolean isIp(String s) {
        return isIpV4(s) || isIpV6(s);
    }
}
