/*
 * Converts between Date values and text: it formats dates with fixed patterns, cuts a date to
 * midnight, counts whole days between two instants, and parses column text in three accepted
 * layouts. Parsing goes through the private parse, which removes any fractional seconds, picks a
 * pattern from the remaining length, and adds the fraction back as milliseconds. getDate(String)
 * then drops the time part, while getDateTime keeps it.
 */
package com.fennobex;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import com.fennobex.util.TextFormat;

/**
 * 日期与文本之间的转换。SQLResult 按列的文本读取日期：
 * "yyyy-MM-dd"、"yyyyMMdd"、"yyyy-MM-dd HH:mm:ss"（可带小数秒）。
 */
public class Text
{
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private Text()
	{
	}

	//yyyy-MM-dd HH:mm:ss，null 返回 null
	public static String fmtDateTime(Date date)
	{
		return TextFormat.formatDate(date, "yyyy-MM-dd HH:mm:ss");
	}

	//同 fmtDateTime，但 null 返回空串
	public static String fmtString(Date date)
	{
		if (date == null)
			return "";
		return fmtDateTime(date);
	}

	//HHmmss
	public static String getTimeString6(Date date)
	{
		return TextFormat.formatDate(date, "HHmmss");
	}

	//yyyyMMdd，null 返回 null
	public static String getDateString8(Date date)
	{
		return TextFormat.formatDate(date, "yyyyMMdd");
	}

	//当天的 00:00:00.000
	public static Date getDate(Date date)
	{
		if (date == null)
			return null;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	//两个时间之间的整天数（按本地时间计，夏令时不影响结果）
	public static int dateDiff(Date from, Date to)
	{
		TimeZone zone = TimeZone.getDefault();
		// Each instant gets its own offset, so a 23-hour span across a daylight-saving change
		// still counts as one day. The division truncates toward zero, so 10:00 to 09:59 on the
		// next day gives 0.
		long f = from.getTime() + zone.getOffset(from.getTime());
		long t = to.getTime() + zone.getOffset(to.getTime());
		return (int) ((t - f) / DAY_MILLIS);
	}

	//只保留日期
	public static Date getDate(String s)
	{
		return getDate(parse(s));
	}

	//保留日期和时间
	public static Date getDateTime(String s)
	{
		return parse(s);
	}

	public static Calendar getCalendar(String s)
	{
		return TextFormat.getCalendar(getDate(s));
	}

	public static Calendar getCalendarTime(String s)
	{
		return TextFormat.getCalendar(getDateTime(s));
	}

	//解析列的文本，空串或无法识别的格式返回 null
	private static Date parse(String s)
	{
		if (s == null || s.trim().length() == 0)
			return null;
		s = s.trim();

		// 小数秒单独处理：".5" 为 500 毫秒，多于三位的部分舍去
		int millis = 0;
		int dot = s.indexOf('.');
		if (dot > 0)
		{
			String fraction = s.substring(dot + 1);
			s = s.substring(0, dot);
			if (fraction.length() == 0)
				return null;
			for (int i = 0; i < fraction.length(); i++)
			{
				if (!Character.isDigit(fraction.charAt(i)))
					return null;
			}
			// Pads the fraction, then cuts it to three digits: "5" becomes "500", which is 500 ms;
			// "12" becomes "120"; "123456" becomes "123".
			fraction = (fraction + "00").substring(0, 3);
			millis = Integer.parseInt(fraction);
		}

		String pattern;
		// A fraction is accepted only after the 19-character date-time form; any fraction on an 8-
		// or 10-character date yields null.
		if (dot > 0 && s.length() <= 10)
			return null;
		if (s.length() == 8)
			pattern = "yyyyMMdd";
		else if (s.length() == 10)
			pattern = "yyyy-MM-dd";
		else
			pattern = "yyyy-MM-dd HH:mm:ss";

		Date date = TextFormat.parseDate(s, pattern);
		if (date == null)
			return null;
		return new Date(date.getTime() + millis);
	}
}
