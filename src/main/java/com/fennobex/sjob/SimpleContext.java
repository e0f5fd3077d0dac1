/*
 * JobContext that keeps a monitor, which is null until setMonitor is called, and a HashMap of
 * named attributes. Setting a name again replaces the old value, and an unknown name reads as
 * null.
 */
package com.fennobex.sjob;

import java.util.HashMap;
import java.util.Map;

/**
 * SimpleFactory creates this context: the monitor and the attributes in a map.
 */
public class SimpleContext implements JobContext
{
	private Monitor monitor=null;
	private Map attributes=new HashMap();
	
	public SimpleContext(){}
	public void setMonitor(Monitor monitor)
	{
		this.monitor=monitor;
	}
	public Monitor getMonitor()
	{
		return this.monitor;
	}
	public void setAttribute(String name,Object value)
	{
		attributes.put(name,value);
	}
	public Object getAttribute(String name)
	{
		return attributes.get(name);
	}
}
