/*
 * Holds one job's trigger schedule and its run bookkeeping as plain properties that PlanXmlDAO
 * fills in and Scheduler reads. Start and end times are four-character HHMM strings, and Scheduler
 * compares interval as seconds. Scheduler updates lastOccurTime and executeTimes after each run
 * attempt.
 */
package com.fennobex.sjob;

import java.util.Date;

/*-------------------------------------------------------------
 *                    Class Plan 
 *  定义了某一个作业的触发执行计划
 *  属性包括：
 *  1.计划的类型
 *     1）一次性（指预定义好的计划下的作业）；
 *     2）每天一次（当定义时间后，每天执行一次）
 *     3）根据固定间隔时间，在某个时间段内重复执行多次（如每隔5分钟、在17：30--18：30的时间段内重复执行多次）
 *     4）每隔若干天，在某个时间段内按固定间隔时间重复执行多次
 *  2.计划的起始时间以及结束时间
 *  3.时间间隔
 *  4.工作
 *  
 *------------------------------------------------------------*/
	
public class Plan
{
	/**
	 * These defaults apply only where the loader leaves a property unset. With all defaults, a
	 * BY_TIMES plan runs all day, at most once every 60 seconds.
	 */
	private int type=Plan.BY_TIMES;
	private String startTime="0000";
	private String endTime="2359";
	private int interval=60;
	private int intervalDays=1;//指每隔多少天执行一次，如果值为1，表示每天执行一次
	private Date lastOccurTime;  //上次执行时间
	private Date firstRunTime;//第一次被执行的时间,用来在MULTIDAY_TIMES模式下计算下一次的被执行时间

	private Job job;             //执行的工作
	private int	executeTimes=0;	 //当前已执行次数
	
	
	//定义调度的类型
	public static int ONCE=0;          //当前计划，指在预定义设置的计划下执行
	public static int EACHDAY_ONCE=1;  //在指定的每天时间段内只执行一次
	public static int BY_TIMES=2;      //在指定的每天时间段内按一定的时间间隔执行多次
	public static int MULTIDAY_TIMES=3;//每隔若干天，在指定的时间段内按一定的时间间隔执行多次
	
	public Plan(){}
	
	//------------- method for MULTIDAY_TIMES pattern ----------	
	public int getIntervalDays(){return intervalDays;}
	/**
	 * Callers pass the day period, not the gap. PlanXmlDAO stores configured days plus one, so
	 * days=2 becomes 3 and the plan fires on days 0, 3 and 6 after the first run date.
	 */
	public void setIntervalDays(int intervalDays){this.intervalDays=intervalDays;}
	public Date getFirstRunTime(){return firstRunTime;}
	public void setFirstRunTime(Date firstRunTime){this.firstRunTime=firstRunTime;}

	//------------ method ---------------------------
	public int    getType(){return type;}
	public String getStartTime(){return startTime;}
	public String getEndTime(){return endTime;}
	public int    getInterval(){return interval;}
	public Date   getLastOccurTime(){return lastOccurTime;}	
	public Job    getJob(){return job;}
	public int    getExecuteTimes(){return executeTimes;}
	/**
	 * Scheduler calls this after every run attempt, failed ones included, and ONCE plans use the
	 * count so they run only one time.
	 */
	public void   increaseExecuteTimes(){executeTimes++;}
	
    public void   setType(int newType){type=newType;}
	public void   setStartTime(String newStartTime){startTime=newStartTime;}
	public void   setEndTime(String newEndTime){endTime=newEndTime;}
	public void   setInterval(int newInterval){interval=newInterval;}
	public void   setLastOccurTime(Date newLastOccurTime){lastOccurTime=newLastOccurTime;}  
	public void   setJob(Job job){this.job=job;}
	
	//以字符串的形式输出本对象
	public String toString()
	{
		return "{"+getType()+","+getJob()+","+getInterval()+","+getStartTime()+","+getEndTime()+","+getExecuteTimes()+","+com.fennobex.Text.fmtString(getLastOccurTime())+"}";
	}
}
