/*
 * Writes debugging text to standard output, with or without a newline.
 */
package com.fennobex.util;

/**
 * 调试信息，输出到标准输出。
 */
public class Debug {
	private Debug() {
	}

	public static void print(String s) {
		System.out.print(s);
	}

	public static void println(String s) {
		System.out.println(s);
	}
}
