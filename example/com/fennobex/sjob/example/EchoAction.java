/*
 * Job action that logs "name: message" for each executed job through the monitor of the context it
 * was given earlier.
 */
package com.fennobex.sjob.example;

import com.fennobex.sjob.Job;
import com.fennobex.sjob.JobAction;
import com.fennobex.sjob.JobContext;

/**
 * The example's action: reports the job's "message" parameter through the context's monitor.
 */
public class EchoAction implements JobAction
{
	private JobContext context;

	public void setContext(JobContext context){this.context=context;}
	public void prepare(Job job)throws Exception{}
	public void execute(Job job)throws Exception
	{
		// A job without a message parameter logs "name: null", because string concatenation turns
		// the missing value into that text.
		context.getMonitor().info(job.getName()+": "+job.getProperty("message"));
	}
}
