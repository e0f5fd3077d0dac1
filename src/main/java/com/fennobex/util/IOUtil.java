/*
 * Converts between streams and strings with the platform default charset, so text round-trips only
 * when both sides share that charset; null text becomes an empty stream.
 */
package com.fennobex.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流与字符串的转换，使用平台字符集。
 */
public class IOUtil {
	private IOUtil() {
	}

	// 读完整个流，流不关闭
	public static String toString(InputStream in) throws IOException {
		return new String(in.readAllBytes());
	}

	public static InputStream toInputStream(String s) {
		return new ByteArrayInputStream(s == null ? new byte[0] : s.getBytes());
	}
}
