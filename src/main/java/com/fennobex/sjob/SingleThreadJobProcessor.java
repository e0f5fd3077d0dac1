/*
 * Runs a job on the caller's thread. It announces the job, resolves its action, sets the context,
 * calls prepare then execute, and logs the elapsed seconds even when the job fails.
 */
package com.fennobex.sjob;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class SingleThreadJobProcessor implements JobProcessor,Serializable
{
	private JobContext context=null;
	/**
	 * Caches one action per Job key, so reuse depends on Job's equals and hashCode; a reused
	 * action gets setContext again on each run.
	 */
	private HashMap map=new HashMap();
	public SingleThreadJobProcessor(){}
	public void setContext(JobContext context)
	{
		this.context=context;
	}
	public JobContext getContext()
	{
		return this.context;
	}
	private void prompt(String s)
	{
		String line="*********************************************************************";
		context.getMonitor().info(line);
		String ss="["+com.fennobex.Text.fmtDateTime(new Date())+"] "+s;
		context.getMonitor().info(ss);
		context.getMonitor().info(line);
	}
	public void executeJob(Job job)throws Exception
	{
		if(job==null)
			throw new Exception("无效的作业-null");
		this.prompt("【"+job.getId()+" - "+job.getName()+"】");
		//1.获取对应的JobAction
		JobAction action=null;
		try
		{
			action=this.getAction(job);
		}
		catch(Exception e)
		{
			throw new Exception("创建作业处理动作时异常："+e.getMessage());
		}
		action.setContext(this.getContext());

		//2.开始执行,记录完成时间
		long t1=System.currentTimeMillis();
		try
		{
			//准备
			action.prepare(job);
			action.execute(job);
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			long t2=System.currentTimeMillis()-t1;
			// For example, 1500 ms is reported as 1.5 seconds.
			double t=((double)t2)/1000;
			String timeElasped="-- 用时: "+t+"(秒)";
			context.getMonitor().info(timeElasped);
		}


	}

	/**
	 * 通过Job配置获取JobAction
	 * <p>说明: </p>
	 * <p>
	 *		缓存默认是可用的，保证配置文件和缓存同步则必须清空缓存或者重新启动。
	 * </p>
	 * @param job
	 * @return JobAction
	 * @throws Exception
	 */
	private JobAction getAction(Job job)throws Exception
	{
		JobAction action=(JobAction)map.get(job);
		if(action==null)
		{
			String className=job.getAction();
			// Loads the class by name through this class's class loader and needs a public
			// no-argument constructor. executeJob rethrows any failure here with only its message.
			action=(JobAction)this.getClass().getClassLoader().loadClass(className).newInstance();
			map.put(job,action);
		}
		return action;
	}

}
