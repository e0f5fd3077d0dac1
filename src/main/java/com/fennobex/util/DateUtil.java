/*
 * Parses a date by trying the patterns in array order and returning the first non-null result from
 * TextFormat.parseDate; an empty pattern array always ends in ParseException.
 */
package com.fennobex.util;

import java.text.ParseException;
import java.util.Date;

public class DateUtil {
	private DateUtil() {
	}

	/**
	 * 依次尝试各个格式，返回第一个能读完整个字符串的结果；都不行时抛出 ParseException。
	 */
	public static Date parseDate(String str, String[] patterns) throws ParseException {
		if (str == null || patterns == null)
			throw new IllegalArgumentException("Date and Patterns must not be null");
		for (int i = 0; i < patterns.length; i++) {
			Date date = TextFormat.parseDate(str, patterns[i]);
			if (date != null)
				return date;
		}
		throw new ParseException("Unable to parse the date: " + str, -1);
	}
}
