/*
 * Cuts a string to the longest prefix whose encoding fits a byte limit. Both public methods
 * resolve a Charset and call truncate, which returns the string whole when it fits and otherwise
 * lets an encoder fill a buffer of exactly maxBytes.
 */
package com.fennobex.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

/**
 * 按字节数截取字符串，不会把一个字符截成两半。
 */
public class StringUtils {
	private StringUtils() {
	}

	public static String truncateUTF8(String str, int maxBytes) {
		return truncate(str, maxBytes, Charset.forName("UTF-8"));
	}

	public static String truncateByCharacterSet(String str, int maxBytes, String charsetName)
			throws UnsupportedEncodingException {
		if (str == null)
			return null;
		Charset charset;
		try {
			charset = Charset.forName(charsetName);
		} catch (IllegalArgumentException e) {
			// 名称不合法、不支持或为 null
			throw new UnsupportedEncodingException(charsetName);
		}
		return truncate(str, maxBytes, charset);
	}

	// 编码后不超过 maxBytes 的最长前缀
	private static String truncate(String str, int maxBytes, Charset charset) {
		if (str == null)
			return null;
		if (maxBytes <= 0)
			return "";
		if (str.getBytes(charset).length <= maxBytes)
			return str;

		// 编码器在缓冲区放不下下一个字符时停下，停下的位置就是截断处
		CharsetEncoder encoder = charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE)
				.onUnmappableCharacter(CodingErrorAction.REPLACE);
		CharBuffer in = CharBuffer.wrap(str);
		// For "a中" in UTF-8 with maxBytes 3: "a" takes 1 byte, and the 3-byte "中" does not fit in
		// the remaining 2. The position stops at 1, so the result is "a".
		encoder.encode(in, ByteBuffer.allocate(maxBytes), true);
		int end = in.position();

		// 有状态的编码（如 ISO-2022）结尾还要补字节，超出时再往回退
		String s = str.substring(0, end);
		while (end > 0 && s.getBytes(charset).length > maxBytes) {
			end--;
			// Steps back over a whole surrogate pair, so a supplementary character is never cut in
			// half.
			if (end > 0 && Character.isLowSurrogate(str.charAt(end)) && Character.isHighSurrogate(str.charAt(end - 1)))
				end--;
			s = str.substring(0, end);
		}
		return s;
	}
}
