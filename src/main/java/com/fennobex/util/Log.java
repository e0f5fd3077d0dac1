/*
 * Writes error messages to standard error, one line per call.
 */
package com.fennobex.util;

/**
 * 错误信息，输出到标准错误。
 */
public class Log {
	private Log() {
	}

	public static void println(String s) {
		System.err.println(s);
	}
}
