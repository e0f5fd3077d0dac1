/*
 * Runs one job using a context set beforehand; both implementations here load the job's action and
 * report through the context's monitor.
 */
package com.fennobex.sjob;

/*-------------------------------------------------------------------
 *                    Class Job Processor 
 *  定义作业的执行环境。
 *  单线程的处理环境在同一时刻只执行一个作业。
 *------------------------------------------------------------------*/
public interface JobProcessor
{
	void setContext(JobContext context);
	JobContext getContext();
	void executeJob(Job job)throws Throwable;
	
}
