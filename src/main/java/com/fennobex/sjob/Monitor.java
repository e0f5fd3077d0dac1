/*
 * Output sink for errors, debug and info messages and plain text.
 */
package com.fennobex.sjob;

public interface Monitor
{
	public void error(Throwable exception);
	public void debug(String message);
	public void info(String message);
	public void print(String message);
	public void println(String message);

}
