package com.fennobex.sjob;

import java.io.Serializable;

public class MultiThreadJobProcessor implements JobProcessor,Serializable
{
	private   JobContext context=null;
	/**
	 * SchedulerBuilder creates this when multiThread is true. Scheduler sets the context in its
	 * constructor.
	 */
	public MultiThreadJobProcessor(){}
	public   void setContext(JobContext context)
	{
		this.context=context;
	}
	public JobContext getContext()
	{
		return this.context;
	}
	
	public void executeJob(Job job)throws Exception
	{
		}
}
