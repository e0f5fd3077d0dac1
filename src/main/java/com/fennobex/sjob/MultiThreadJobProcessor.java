/*
 * Runs each job on a new thread, so executeJob returns as soon as the thread starts. The thread
 * uses a fresh single-thread processor that shares this context, and any failure goes to the
 * context's monitor rather than to the caller.
 */
package com.fennobex.sjob;

import java.io.Serializable;

public class MultiThreadJobProcessor implements JobProcessor,Serializable
{
	private   JobContext context=null;
	public MultiThreadJobProcessor(){}
	public   void setContext(JobContext context)
	{
		this.context=context;
	}
	public JobContext getContext()
	{
		return this.context;
	}
	
	//每个作业在自己的线程中由单线程处理器执行，异常交给监视器
	public void executeJob(final Job job)throws Exception
	{
		final SingleThreadJobProcessor processor=new SingleThreadJobProcessor();
		processor.setContext(context);
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					processor.executeJob(job);
				}
				catch(Throwable e)
				{
					processor.getContext().getMonitor().error(e);
				}
			}
		}).start();
	}
}
