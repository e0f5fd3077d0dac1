/*
 * Assembles a Scheduler with either a multi-thread or a single-thread processor. The one-argument
 * form uses a StreamMonitor and single-thread processing.
 */
package com.fennobex.sjob;

public class SchedulerBuilder
{
	
	
	//获得调度器对象
	public static  Scheduler getScheduler(JobEnvFactory factory)throws Exception
	{
		Monitor monitor=new StreamMonitor();
		return getScheduler(factory,monitor,false);
	}
	
	//获得调度器
	public static Scheduler getScheduler(JobEnvFactory factory,Monitor monitor,boolean multiThread)throws Exception
	{
	

		JobProcessor processor=null;

		//多线程方式
		if(multiThread)
			processor=new MultiThreadJobProcessor();
		else//单线程方式
			processor=new SingleThreadJobProcessor();
				
		Scheduler sdl=new Scheduler(factory,processor,monitor);
		
		return sdl;
		
	}

	/**
	 * Builds a default scheduler, loads a fixed plan file and enters run's endless loop. Build and
	 * load failures are printed to standard output.
	 */
	public static void main(String[] args)
	{
		String fileName="d:/job.xml";
		try
		{

			Scheduler sdl=SchedulerBuilder.getScheduler(new SimpleFactory());
			sdl.loadPlan(fileName);
			sdl.run();
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace(System.out);
		}
	}
}
