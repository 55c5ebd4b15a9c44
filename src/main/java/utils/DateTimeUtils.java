/*
 * Formats millisecond times and reformats full time strings, with a new SimpleDateFormat on each
 * call in the device's default time zone.
 */
package utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class DateTimeUtils {

	private static final String FULL = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 毫秒时间戳 -> "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getFormattedTime(long time) {
		return new SimpleDateFormat(FULL).format(new Date(time));
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" -> "MM-dd"
	 */
	public static String getMonthDay(String time) throws ParseException {
		// Text without the full date and time pattern throws ParseException. Month 03 and day 07
		// come back as "03-07".
		Date date = new SimpleDateFormat(FULL).parse(time);
		return new SimpleDateFormat("MM-dd").format(date);
	}
}
