/*
 * Supplies a new SimpleContext each time a context is requested.
 */
package com.fennobex.sjob;

public class SimpleFactory implements JobEnvFactory
{
	public SimpleFactory()
	{
	}
	public JobContext createContext()throws Exception
	{
		return new SimpleContext();
	}

}
