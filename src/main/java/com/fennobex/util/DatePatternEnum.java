/*
 * The two SimpleDateFormat patterns, date-only and date-time, shared by the cast and formatting
 * utilities.
 */
package com.fennobex.util;

/**
 * 常用的日期格式。
 */
public enum DatePatternEnum {
	DATE("yyyy-MM-dd"),
	DATE_TIME("yyyy-MM-dd HH:mm:ss");

	private final String pattern;

	private DatePatternEnum(String pattern) {
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}
}
