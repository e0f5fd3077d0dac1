/*
 * Forwards string truncation to StringUtils, either its UTF-8 routine or the one taking a
 * character-set name; the private constructor blocks instantiation.
 */
package com.fennobex.util;

import java.io.UnsupportedEncodingException;

public class TextUtils {
	private TextUtils() {
	}

	public static String truncateString(String str, int length)
			throws UnsupportedEncodingException {
		return StringUtils.truncateUTF8(str, length);
	}

	public static String truncateString(String str, int length,
			String characterName) throws UnsupportedEncodingException {
		return StringUtils.truncateByCharacterSet(str, length, characterName);
	}
}
