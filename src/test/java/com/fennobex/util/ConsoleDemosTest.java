/*
 * Runs several console main methods with System.out redirected into a buffer, then checks the
 * printed text against values computed here: a double SHA-1 digest, text from the parse demos, URL
 * parts from HTTPNS and JNDIUtil's factory line.
 */
package com.fennobex.util;

import static org.junit.Assert.*;

import java.io.*;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;

import com.fennobex.net.HTTPNS;
import com.fennobex.security.*;
import com.fennobex.util.parse.*;

public class ConsoleDemosTest {
	@Test
	public void demosPrintWhatTheyCompute() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// Autoflush makes every println reach the buffer.
		System.setOut(new PrintStream(o, true));
		try {
			Digest.main(null);
			Encrypt.main(null);
			ParseString.main(null);
			ParseStringtoArray.main(null);
			HTTPNS.main(null);
			JNDIUtil.main(null);
		} finally {
			// Restored in finally so a failing demo doesn't leave output captured for later tests.
			System.setOut(old);
		}
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		// The digest of the digest of the text; "%040X" prints it as 40 upper-case hex digits,
		// keeping leading zeros.
		byte[] d = md.digest(md.digest(("Upon my death,my property shall be divided equally among my "
				+ "children; however, my son George shall receive nothing.").getBytes()));
		String u = "http://127.0.0.1:7001/wst/index.jsp?id=001";
		String jndi = "[" + JNDIUtil.FACTORY + "]" + JNDIUtil.getServerText(JNDIUtil.FACTORY) + "@" + JNDIUtil.IP + ":"
				+ JNDIUtil.PORT + "\n";
		String s = o.toString();
		// The first line is the digest, followed by a line with the elapsed milliseconds.
		assertTrue(s, s.matches("(?s)" + String.format("%040X", new BigInteger(1, d)) + "\n\\d+ms\n.*"));
		assertTrue(s, s.contains("\n[hello]\n[hello]\n"
				+ "Update WST_Accounts Set MinBalance = 100 Where No = {No}\n"
				+ "Update WST_Accounts Set MinBalance = {Quota} Where No = '128'\n"
				+ "ll.length() = 5\nHOST=127.0.0.1\nPATH=/wst/index.jsp\nPORT=7001\nQUERY=id=001\n"
				+ "PROTOCOL=http\nExternalForm=" + u + "\n127.0.0.1:7001\n"));
		// JNDIUtil's demo prints last: the factory number, its server text, and the configured IP
		// and port.
		assertTrue(s, s.endsWith(jndi));
	}
}
