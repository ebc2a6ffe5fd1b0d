/*
 * Converts duration and price strings into milliseconds and fen. It matches a unit suffix, parses
 * the number before it and scales that number; a string with no matching unit falls back to
 * seconds or yuan.
 */
package com.peldefen.keybox.lib.ac;

import me.jzn.core.utils.StrUtil;

/**
 * 将sku 中的字符串解码为毫秒值或分值，以便为使用方便
 */

class SkuDecodeUtil {

	public static long parseToMS(String refDay) {
		refDay.replaceAll("\\s+", "").toLowerCase();
		Long i;
		// Units are tried in this order and the first matching suffix wins. For example, "2天"
		// matches 天 and gives 2 × 86400000 = 172800000 ms. A year counts as 365 days.
		if ((i = getNum(refDay, "年", "year", "Y")) != null) {
			return i * 31536000000L;
		} else if ((i = getNum(refDay, "天", "日", "day", "D")) != null) {
			return i * 86400000L;
		} else if ((i = getNum(refDay, "周", "星期", "week", "W")) != null) {
			return i * 604800000L;
		} else if ((i = getNum(refDay, "时", "小时", "hour", "H")) != null) {
			return i * 3600000L;
		} else if ((i = getNum(refDay, "分", "分钟", "minute", "min", "M")) != null) {
			return i * 60 * 1000;
		} else if ((i = getNum(refDay, "秒", "second", "sec", "S")) != null) {
			return i * 1000;
		} else {
			// A bare number is taken as seconds, so "3" gives 3000 ms; a minus sign or any other
			// text raises IllegalArgumentException.
			try {
				//默认单位为秒
				return 1000L * Long.parseUnsignedLong(refDay);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("非法时间单位" + refDay);
			}
		}
	}

	public static int parseToFen(String money) {
		money.replaceAll("\\s+", "").toLowerCase();
		Float i;
		Long fen;
		// "12.5元" gives (int)(12.5 × 100) = 1250, while "300分" is already in fen and gives 300.
		if ((i = getFloat(money, "元", "CYN", "RMB")) != null) {
			return (int) (i * 100);
		} else if ((fen = getNum(money, "分", "CENT")) != null) {
			return fen.intValue();
		} else {
			try {
				//默认单位为元
				return (int) (100F * Float.parseFloat(money));
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("非法货币单位" + money);
			}
		}
	}

	/**
	 * A matching suffix with a non-numeric prefix makes Long.valueOf throw NumberFormatException,
	 * instead of letting the caller try later units.
	 */
	private static final Long getNum(String s, String... units) {
		for (String suffix : units) {
			if (s.endsWith(suffix)) {
				String sub = s.substring(0, s.length() - suffix.length());
				return Long.valueOf(StrUtil.trim(sub));
			}
		}
		return null;
	}

	private static final Float getFloat(String s, String... units) {
		for (String suffix : units) {
			if (s.endsWith(suffix)) {
				String sub = s.substring(0, s.length() - suffix.length());
				return Float.valueOf(StrUtil.trim(sub));
			}
		}
		return null;
	}

}
