/*
 * Turns amounts into the Chinese capital form used on cheques, parses and prints dates, builds SQL
 * date literals, and pads or cuts strings to a byte width. formatCurrency splits an amount into
 * yuan and cents. formatInteger then recurses on the yuan through the 亿 and 万 groups down to
 * formatSection, which handles each group of at most four digits, while formatLower inserts the
 * single 零 for a gap. fixString and its sibling share cut, byteLength and fillString, which all
 * measure bytes in the platform charset, so the cut and the padding agree.
 */
package com.fennobex.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 金额大写、日期和定长字段的格式化。
 */
public class TextFormat {
	/**
	 * The index is the digit value, so DIGITS[0] is also the 零 written for a gap.
	 */
	private static final String[] DIGITS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };

	/**
	 * UNITS and POWERS are read with the same index i in formatSection: POWERS[i] picks out the
	 * digit and UNITS[i] gives its place word.
	 */
	private static final String[] UNITS = { "", "拾", "佰", "仟" };

	private static final int[] POWERS = { 1, 10, 100, 1000 };

	private TextFormat() {
	}

	/**
	 * 金额的中文大写，如支票：1234.56 为 壹仟贰佰叁拾肆元伍角陆分，100 为 壹佰元整，
	 * 10005.07 为 壹万零伍元零柒分，0.05 为 伍分。按分四舍五入。
	 */
	public static String formatCurrency(double amount) {
		// Going through Double.toString keeps the decimal text, so 1.005 rounds half up to 1.01
		// instead of following the binary value of the double.
		BigDecimal value = new BigDecimal(Double.toString(amount)).setScale(2, RoundingMode.HALF_UP);
		boolean negative = value.signum() < 0;
		value = value.abs();
		long yuan = value.longValue();
		// Cents are what remains after the whole yuan, moved two places: 1234.56 gives yuan 1234,
		// then 0.56, then cents 56, so jiao is 5 and fen is 6.
		int cents = value.subtract(new BigDecimal(yuan)).movePointRight(2).intValue();
		int jiao = cents / 10;
		int fen = cents % 10;

		// An amount that rounds to zero returns here before any sign is written.
		if (yuan == 0 && cents == 0)
			return "零元整";

		StringBuffer s = new StringBuffer();
		if (negative)
			s.append("负");
		// With no whole yuan nothing comes before 角 or 分, so 0.05 gives just 伍分.
		if (yuan > 0)
			s.append(formatInteger(yuan)).append("元");
		if (cents == 0) {
			s.append("整");
		} else {
			if (jiao > 0)
				s.append(DIGITS[jiao]).append("角");
			else if (yuan > 0)
				s.append("零"); // 角位为零而分位不为零，元后写零
			// When fen is 0 nothing closes the text, so -20.3 ends at 叁角 with no 整.
			if (fen > 0)
				s.append(DIGITS[fen]).append("分");
		}
		return s.toString();
	}

	// 大于零的整数：按亿、万分节，节内和节间的零只写一个
	private static String formatInteger(long n) {
		// Each level writes the high part recursively and the low part through formatLower: 10005
		// is 1 and 5 around 万, and since 5 < 1000 the low part becomes 零伍, giving 壹万零伍.
		if (n >= 100000000L)
			return formatInteger(n / 100000000L) + "亿" + formatLower(n % 100000000L, 10000000L);
		if (n >= 10000L)
			return formatInteger(n / 10000L) + "万" + formatLower(n % 10000L, 1000L);
		return formatSection((int) n);
	}

	// 低位部分，不足最高位时前面补一个零
	private static String formatLower(long n, long highest) {
		// An all-zero low part adds nothing, so 100000000 is just 壹亿.
		if (n == 0)
			return "";
		if (n < highest)
			return "零" + formatInteger(n);
		return formatInteger(n);
	}

	// 一节（1 到 9999）
	private static String formatSection(int n) {
		StringBuffer s = new StringBuffer();
		boolean zero = false;
		// Walks from thousands down to units; the zero flag is only set once a nonzero digit is
		// written. Leading zeros therefore write nothing, a run of inner zeros writes one 零 before
		// the next digit, and trailing zeros write none: 1005 gives 壹仟零伍 and 1000 gives 壹仟.
		for (int i = 3; i >= 0; i--) {
			int d = (n / POWERS[i]) % 10;
			if (d == 0) {
				if (s.length() > 0)
					zero = true;
			} else {
				if (zero)
					s.append(DIGITS[0]);
				zero = false;
				s.append(DIGITS[d]).append(UNITS[i]);
			}
		}
		return s.toString();
	}

	// 今天 00:00
	public static Date getDate() {
		return com.fennobex.Text.getDate(new Date());
	}

	/**
	 * "yyyyMMdd" 或 "yyyy-MM-dd"，不合法时返回 null。
	 */
	public static Date parseDate(String s) {
		if (s == null)
			return null;
		s = s.trim();
		// Exactly eight characters after trimming select the compact pattern; any other length is
		// tried as the dashed form.
		return parseDate(s, s.length() == 8 ? "yyyyMMdd" : "yyyy-MM-dd");
	}

	/**
	 * 按格式解析，须读完整个字符串；不合法的日期（如 2月30日）不会顺延，返回 null。
	 */
	public static Date parseDate(String s, String pattern) {
		if (s == null)
			return null;
		// Each call builds its own formatter, since SimpleDateFormat keeps parse state and is not
		// thread-safe.
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date date = f.parse(s, pos);
		// parse with a ParsePosition returns a date even when text is left over, so an index short
		// of the end, meaning trailing characters, is rejected here.
		if (date == null || pos.getIndex() != s.length())
			return null;
		return date;
	}

	public static String formatDate(Date date, String pattern) {
		if (date == null)
			return null;
		return new SimpleDateFormat(pattern).format(date);
	}

	// SQL 日期常量：'2024-01-31'
	public static String enclose(Date date) {
		// Null becomes the bare SQL keyword NULL, without quotes.
		if (date == null)
			return "NULL";
		return "'" + formatDate(date, "yyyy-MM-dd") + "'";
	}

	// Oracle：TO_DATE('2024-01-31','YYYY-MM-DD')
	public static String enclose_todate(Date date) {
		if (date == null)
			return "NULL";
		return "TO_DATE('" + formatDate(date, "yyyy-MM-dd") + "','YYYY-MM-DD')";
	}

	/**
	 * 替换第一次出现的 target，按原样匹配，不是正则表达式。
	 */
	public static String replaceFirst(String text, String target, String replacement) {
		// An empty target is refused because indexOf("") is 0, which would insert the replacement
		// at the start.
		if (text == null || target == null || target.length() == 0)
			return text;
		int idx = text.indexOf(target);
		if (idx < 0)
			return text;
		StringBuffer s = new StringBuffer();
		// A null replacement simply removes the target.
		s.append(text.substring(0, idx)).append(replacement == null ? "" : replacement)
				.append(text.substring(idx + target.length()));
		return s.toString();
	}

	/**
	 * 按平台字符集的字节数定长，不足时在前面填充，过长时截去尾部（不拆开字符）。
	 */
	public static String fixString(String value, int width, String fill) {
		String s = cut(value, width);
		// The padding is the width minus the bytes kept: width 5, value "a" and fill "xy" leave 4
		// bytes, so the result is "xyxya".
		return fillString(width - byteLength(s), fill) + s;
	}

	/**
	 * 同 fixString，但填充在后面。
	 */
	public static String fixStringEndWithELide(String value, int width, String fill) {
		String s = cut(value, width);
		return s + fillString(width - byteLength(s), fill);
	}

	public static Calendar getCalendar(Date date) {
		if (date == null)
			return null;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}

	/**
	 * A null value counts as empty, so the result is all padding.
	 */
	private static String cut(String value, int width) {
		if (value == null)
			return "";
		try {
			// Uses the same default charset that byteLength's getBytes uses, so the cut and the
			// byte count agree.
			return StringUtils.truncateByCharacterSet(value, width, Charset.defaultCharset().name());
		} catch (UnsupportedEncodingException e) {
			// 平台字符集总是支持的
			throw new IllegalStateException(e.toString());
		}
	}

	private static int byteLength(String s) {
		return s.getBytes().length;
	}

	// 填满 bytes 个字节；填充串放不下时用空格补齐
	private static String fillString(int bytes, String fill) {
		if (fill == null || fill.length() == 0)
			fill = " ";
		int fillBytes = byteLength(fill);
		StringBuffer s = new StringBuffer();
		// Whole copies of the fill come first, then one space per remaining byte: 3 bytes with
		// fill "xy" give "xy" and a space. A zero or negative count gives an empty string.
		while (bytes >= fillBytes) {
			s.append(fill);
			bytes -= fillBytes;
		}
		while (bytes > 0) {
			s.append(' ');
			bytes--;
		}
		return s.toString();
	}
}
