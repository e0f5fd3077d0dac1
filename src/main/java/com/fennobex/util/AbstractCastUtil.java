/*
 * Converts a value to a requested type, mainly from strings and numbers. castValue first maps
 * primitive types to their wrappers and returns values already of the target type. It turns
 * anything into text for String, and otherwise parses or narrows numbers, booleans and dates;
 * pairs it does not handle come back unchanged.
 */
package com.fennobex.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类型转换工具
 */
abstract class AbstractCastUtil {

	/**
	 * 把值转换为指定类型
	 * @param value 原值，null 仍返回 null
	 * @param type 目标类型，可为基本类型
	 * @return 转换后的值，不能转换的类型原样返回
	 */
	public static Object castValue(Object value, Class type) {
		if (value == null || type == null) {
			return value;
		}
		// Wrapping first lets an Integer value match int.class, since isInstance is false for
		// primitive classes.
		Class t = wrap(type);
		if (t.isInstance(value)) {
			return value;
		}
		if (t == String.class) {
			if (value instanceof Date) {
				return new SimpleDateFormat(DatePatternEnum.DATE_TIME.getPattern()).format((Date) value);
			}
			return value.toString();
		}
		// Apart from String targets, only String and Number sources are converted; for example, a
		// Date asked for as Long is returned as it is.
		if (!(value instanceof String) && !(value instanceof Number)) {
			return value;
		}
		String text = value.toString().trim();
		if (t == Integer.class) {
			if (value instanceof Number) return Integer.valueOf(((Number) value).intValue());
			// A Number is narrowed with intValue, so 3.7 gives 3. Text goes through BigDecimal, so
			// "12.9" gives 12 where Integer.valueOf would reject it, and blank text gives null.
			return text.length() == 0 ? null : Integer.valueOf(new BigDecimal(text).intValue());
		} else if (t == Long.class) {
			if (value instanceof Number) return Long.valueOf(((Number) value).longValue());
			return text.length() == 0 ? null : Long.valueOf(new BigDecimal(text).longValue());
		} else if (t == Double.class) {
			if (value instanceof Number) return Double.valueOf(((Number) value).doubleValue());
			return text.length() == 0 ? null : Double.valueOf(text);
		} else if (t == Float.class) {
			if (value instanceof Number) return Float.valueOf(((Number) value).floatValue());
			return text.length() == 0 ? null : Float.valueOf(text);
		} else if (t == Short.class) {
			if (value instanceof Number) return Short.valueOf(((Number) value).shortValue());
			return text.length() == 0 ? null : Short.valueOf(new BigDecimal(text).shortValue());
		} else if (t == Byte.class) {
			if (value instanceof Number) return Byte.valueOf(((Number) value).byteValue());
			return text.length() == 0 ? null : Byte.valueOf(new BigDecimal(text).byteValue());
		} else if (t == BigDecimal.class) {
			return text.length() == 0 ? null : new BigDecimal(text);
		} else if (t == Boolean.class) {
			// A number is true when it is nonzero. Text is true only for "true", "1", "y" or
			// "yes", ignoring case, so "no" and "2" both give false.
			if (value instanceof Number) return Boolean.valueOf(((Number) value).doubleValue() != 0);
			if (text.length() == 0) return null;
			return Boolean.valueOf("true".equalsIgnoreCase(text) || "1".equals(text)
					|| "y".equalsIgnoreCase(text) || "yes".equalsIgnoreCase(text));
		} else if (t == Date.class && value instanceof String) {
			return text.length() == 0 ? null : parseDate(text);
		}
		return value;
	}

	// 先按日期时间，再按日期解析
	private static Date parseDate(String text) {
		// Date-time comes first because parse(String) need not consume the whole text, so the
		// date-only pattern would accept a full timestamp and drop its time.
		String[] patterns = new String[] { DatePatternEnum.DATE_TIME.getPattern(), DatePatternEnum.DATE.getPattern() };
		for (int i = 0; i < patterns.length; i++) {
			SimpleDateFormat format = new SimpleDateFormat(patterns[i]);
			// Non-lenient, so an out-of-range field such as month 13 fails instead of rolling into
			// the next year.
			format.setLenient(false);
			try {
				return format.parse(text);
			} catch (ParseException e) {
				// 试下一个格式
			}
		}
		throw new IllegalArgumentException("不能转换为日期: " + text);
	}

	// 基本类型转为包装类型
	private static Class wrap(Class type) {
		if (!type.isPrimitive()) return type;
		if (type == int.class) return Integer.class;
		if (type == long.class) return Long.class;
		if (type == double.class) return Double.class;
		if (type == boolean.class) return Boolean.class;
		if (type == float.class) return Float.class;
		if (type == short.class) return Short.class;
		if (type == byte.class) return Byte.class;
		if (type == char.class) return Character.class;
		return type;
	}
}
