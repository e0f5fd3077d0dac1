/*
 * Joins the user number and then the password into one string, with null treated as empty: ("u1",
 * null) gives "u1".
 */
package com.fennobex.util;

public class EncryptUtil {
	private EncryptUtil() {
	}

	/**
	 * 用户编号在前、密码在后拼成待摘要的串，null 当作空串。
	 */
	public static String simpleEncodePassword(String userNo, String password) {
		StringBuffer s = new StringBuffer();
		s.append(userNo == null ? "" : userNo).append(password == null ? "" : password);
		return s.toString();
	}
}
