/*
 * Formats the current time, and converts time text from one pattern to another, returning null or
 * "" instead of throwing when input is empty or cannot be parsed.
 */
package com.ellator.exclusive.movie.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateUtil {

	public static String getCurrentTime(String pattern) {
		// A new formatter per call, using the default locale and time zone.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * Re-formats a time text; "" when the text is empty or does not parse.
	 */
	public static String formatTime(String srcPattern, String value, String dstPattern) {
		Date date = StringToDate(value, srcPattern);
		// For example, formatting "2014-05-01 10:20" with source "yyyy-MM-dd HH:mm" and target
		// "MM-dd" gives "05-01".
		return date == null ? "" : new SimpleDateFormat(dstPattern).format(date);
	}

	public static Date StringToDate(String value, String pattern) {
		if (StringUtil.isEmpty(value)) {
			return null;
		}
		try {
			// parse reads from the start of the text, and text left after a match is ignored.
			return new SimpleDateFormat(pattern).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}
}
