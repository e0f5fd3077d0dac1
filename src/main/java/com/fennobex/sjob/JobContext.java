/*
 * Shared state for job actions: a monitor plus named attribute values.
 */
package com.fennobex.sjob;

public interface JobContext
{
	public void setMonitor(Monitor monitor);
	public Monitor getMonitor();
	public void setAttribute(String name,Object value);
	public Object getAttribute(String name);
}
