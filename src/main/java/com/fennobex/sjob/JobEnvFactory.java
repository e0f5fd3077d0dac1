/*
 * Creates the context that a scheduler hands to its job processor.
 */
package com.fennobex.sjob;

public interface JobEnvFactory
{
	JobContext createContext()throws Exception;
	
}
