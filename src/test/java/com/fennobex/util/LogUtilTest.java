/*
 * Attaches a WriterAppender with SimpleLayout ("LEVEL - message") to LogUtil's logger and checks
 * that info writes one line while inform writes the message prefixed by "~ " between two rules of
 * 50 tildes.
 */
package com.fennobex.util;

import static org.junit.Assert.*;

import java.io.StringWriter;

import org.apache.log4j.*;
import org.junit.Test;

public class LogUtilTest {
	@Test
	public void infoAndInformReachAppender() {
		StringWriter w = new StringWriter();
		Appender a = new WriterAppender(new SimpleLayout(), w);
		LogUtil log = LogUtil.instance(this);
		Logger l = log.getLogger();
		l.addAppender(a);
		try {
			log.info("hello");
			log.inform("msg");
		} finally {
			// Removed in finally so the appender doesn't stay on the shared logger.
			l.removeAppender(a);
		}
		String s = "INFO - ";
		String b = s + "~".repeat(50) + "\n";
		assertEquals(s + "hello\n" + b + s + "~ msg\n" + b, w.toString());
	}
}
