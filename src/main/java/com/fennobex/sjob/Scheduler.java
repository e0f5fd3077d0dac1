/*
 * Polls the loaded plans without end and hands each due job to the processor. The constructor
 * builds the shared context from the factory and gives it the monitor before the processor
 * receives it. loadPlan replaces the plan array with new Plan objects, which resets run counts and
 * times. Each pass checks every plan with needExecute, runs the due ones, then stamps their last
 * run time and count.
 */
package com.fennobex.sjob;

import java.util.Date;

import org.jdom.Element;

public class Scheduler
{
	private Plan[] plans=new Plan[0];
	private JobProcessor processor;
	private Monitor monitor;	
	private JobEnvFactory factory;
	
	public Scheduler(JobEnvFactory factory,JobProcessor processor,Monitor monitor)throws Exception
	{
		this.factory=factory;
		this.processor=processor;
		this.monitor=monitor;

		JobContext context=factory.createContext();
		context.setMonitor(monitor);
		
		processor.setContext(context);
		
	}
	public JobEnvFactory getFactory()
	{
		return this.factory;
	}
	public Monitor getMonitor()
	{
		return monitor;
	}
	public JobProcessor getProcessor()
	{
		return processor;
	}
	
	//装载计划定义文件
	public void loadPlan(String fileName)throws Exception
	{
		this.getMonitor().info("装载作业计划'"+fileName+"'...\r\n");
		plans=new PlanXmlDAO(fileName).getPlan();
	}
	
	//从XML节点装载计划定义
	public void loadPlan(Element node)throws Exception
	{
		plans=new PlanXmlDAO(node).getPlan();
	}
	
	//执行调度
	public void execute()throws Throwable
	{
		// A job that throws ends the current pass once its finally bookkeeping is done; later
		// plans wait for run's next pass.
		for(int i=0;i<plans.length;i++)
		{
			Plan plan = plans[i];
			if(needExecute(plan))
			{
					try
					{
						executePlan(plans[i]);
					}
					finally
					{
						// The stamp is taken after executeJob returns, which with the multi-thread
						// processor is right after the thread starts.
						plan.setLastOccurTime(new Date());
						plan.increaseExecuteTimes();
					}
			}
				
		}
	}
	
	//无限循环调度
	public void run()
	{
		this.getMonitor().info("作业调度器开始工作...");
		while(true)
		{
			try
			{
				execute();

			}
			catch(Throwable e)
			{
				monitor.error(e);
			}
			// The 100 ms sleep paces polling, so a BY_TIMES interval of 60 fires once at least 61
			// whole seconds have passed since the last stamp.
			try{Thread.sleep(100);}catch(Exception e){monitor.error(e);}
			
		}
		
	}
	
	private void executePlan(Plan plan)throws Throwable
	{
		this.getProcessor().executeJob(plan.getJob());
	}
	
	/**
	 * 两个时间的秒数差。
	 * 
	 * @param d1
	 * @param d2
	 * @return (d2-d1)的秒数。
	 */
	public long secondDiff(Date d1,Date d2)
	{
		long t1 = d1.getTime();
		long t2 = d2.getTime();
		// Integer division truncates, so 1999 ms counts as 1 second.
		long ret = (t2-t1)/1000;
		return ret;
	}
	//判断一个计划是否需要被执行 
	private boolean needExecute(Plan plan)
	{
		Date currentDate=new Date();
		Date lastTime=plan.getLastOccurTime();
		if(plan.getType()==Plan.ONCE)
			return plan.getExecuteTimes()<1;
		//以下为一些特定的时间间隔执行类型
		String curTime=com.fennobex.Text.getTimeString6(currentDate);
		// Window bounds get seconds appended and are compared as strings: start 1730 and end 1830
		// become 173000 to 183059, inclusive.
		String startTime=plan.getStartTime()+"00";
		String endTime=plan.getEndTime()+"59";
		//只有在指定的时间段内才有可能去执行
		if( !(curTime.compareTo(startTime)>=0 && curTime.compareTo(endTime)<=0) )
			return false;
		if(plan.getType()==Plan.EACHDAY_ONCE)
		{
			//新的一天内只执行一次
			String t=com.fennobex.Text.getDateString8(currentDate);
			String lt=com.fennobex.Text.getDateString8(lastTime);
			return !t.equals(lt);
		}
		if(plan.getType()==Plan.BY_TIMES)
		{	
			if(lastTime==null)
				return true;
			long second=secondDiff(lastTime,currentDate);
			return second>plan.getInterval();
		}
		if(plan.getType()==Plan.MULTIDAY_TIMES){
			Date firstRunTime = plan.getFirstRunTime();
			
			// 两个时间之间的天数差。
			Date first = com.fennobex.Text.getDate(firstRunTime);
			Date current = com.fennobex.Text.getDate(currentDate);
			int days = com.fennobex.Text.dateDiff(first, current);
			
			// 两个天数是否是间隔天数的整数倍（首次日期之前不执行）。
			boolean isToDate = days >= 0 && (days % plan.getIntervalDays() == 0);
			
			// 上次执行时间为空（尚未执行过），且本次为要间隔的日子，则执行。
			if(lastTime == null && isToDate){
				return true;
			}else if(lastTime == null && !isToDate){
				return false;
			}
			// 上次执行时间不为空，且为要间隔的日子，则看是否超过时间间隔。
			long second=secondDiff(lastTime,currentDate);
			return isToDate && second > plan.getInterval();
		}
		return false;
	}

	public  Plan[] getPlans()
	{
		return this.plans;
	}
}
