/*
 * Contract for a job's work: it gets a context, then is prepared and executed.
 */
package com.fennobex.sjob;

public interface JobAction
{
	public void setContext(JobContext context);
	public void prepare(Job job)throws Exception;
	public void execute(Job job)throws Exception;
}
