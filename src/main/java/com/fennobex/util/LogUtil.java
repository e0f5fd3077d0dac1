/*
 * Wraps a log4j Logger named after a class and forwards each level method to it, adding a bordered
 * banner message. Instances come only from the two instance factories, which obtain the logger;
 * every logging call then goes through getLogger.
 */
package com.fennobex.util;

import org.apache.log4j.Logger;

public class LogUtil {
	private Logger logger = null;
	private LogUtil(Logger logger) {
		if (logger != null) {
			this.logger = logger;
		}
	}
	private LogUtil() {
	}
	public Logger getLogger() {
		return logger;
	}
	public static LogUtil instance(Class pclass) {
		return new LogUtil(Logger.getLogger(pclass));
	}
	public static LogUtil instance(Object o) {
		// Uses the runtime class, so a subclass instance logs under the subclass name rather than
		// the declaring class.
		return new LogUtil(Logger.getLogger(o.getClass()));
	}
	public void debug(Object o, Throwable e) {
		getLogger().debug(o, e);
	}
	public void debug(Object o) {
		getLogger().debug(o);
	}
	public void error(Object o, Throwable e) {
		getLogger().error(o, e);
	}
	public void error(Object o) {
		getLogger().error(o);
	}
	public void fatal(Object o, Throwable e) {
		getLogger().fatal(o, e);
	}
	public void fatal(Object o) {
		getLogger().fatal(o);
	}
	public void info(Object o, Throwable e) {
		getLogger().info(o, e);
	}
	public void info(Object o) {
		getLogger().info(o);
	}
	public void trace(Object o, Throwable e) {
		getLogger().trace(o, e);
	}
	public void trace(Object o) {
		getLogger().trace(o);
	}
	public void warn(Object o, Throwable e) {
		getLogger().warn(o, e);
	}
	public void warn(Object o) {
		getLogger().warn(o);
	}
	/**
	 * inform message
	 * @param o Information to display
	 */
	public void inform(Object o) {
		inform(o, '~');
	}
	/**
	 * inform message
	 * @param o Information to display
	 * @param c character to show border
	 */
	public void inform(Object o, char c) {
		// Example: inform("Started") logs three info lines: fifty ~ characters, then "~ Started",
		// then the same fifty-character border.
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < 50; i ++) {
			b.append(c);
		}
		String s = b.toString();
		info(s);
		info(c + " " + o);
		info(s);
	}
}
