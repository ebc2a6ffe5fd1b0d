/*
 * Builds Calendar instances in the default time zone from fields or a Date, and zeroes the time of
 * day. The newHumanCld forms take months 1-12 and subtract one before delegating to newCalendar,
 * which takes the Calendar months 0-11.
 */
package me.jzn.core.utils;

import java.security.InvalidParameterException;
import java.util.Calendar;
import java.util.Date;

public class CldUtil {

	public static Calendar newHumanCld(int y, int M, int d){
		if (M<1 || M>12) {
			throw new InvalidParameterException("month必须是1-12");
		}
		return newCalendar(y, M - 1, d);
	}

	public static final Calendar newHumanCld(int y, int M, int d, int h, int m, int s){
		if (M<1 || M>12) {
			throw new InvalidParameterException("month必须是1-12");
		}
		return newCalendar(y, M - 1, d, h, m, s);
	}
	
	/**
	 * month为0-11，对应java规则
	 */
	public static Calendar newCalendar(int year, int month, int date){
		if (month<0 || month>11) {
			throw new InvalidParameterException("month必须是0-11");
		}
		// getInstance starts at the current moment, and set(year, month, date) leaves hour,
		// minute, second and millisecond from now. Use clearTime to get midnight.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, date);
		return calendar;
	}

	/**
	 * month为0-11，对应java规则
	 */
	public static final Calendar newCalendar(int y, int M, int d, int h, int m, int s){
		if (M<0 || M>11) {
			throw new InvalidParameterException("month必须是0-11");
		}
		Calendar c;
		(c = Calendar.getInstance()).set(y, M, d, h, m, s);
		return c;
	}

	public static Calendar newCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * 清空时间部分数据（小时、分钟、秒、毫秒）
	 * @param calendar
	 */
	public static void clearTime(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

}
