/*
 * Maps between Plan objects and a JDOM tree of job elements under a job-define element. Reading
 * walks each job child and builds a Job from its id, name, action and parameters. It then parses
 * the plan type and, for non-ONCE types, the interval element's start, end, days and date values,
 * throwing a descriptive exception on bad input. Writing finds a job element by id and rewrites
 * its name, action, type and interval, so that a later read yields the same plan. The tree held in
 * root is changed in place and is not written to a file here.
 */
package com.fennobex.sjob;

import com.fennobex.util.TextFormat;
import com.fennobex.util.XMLUtil;
import org.apache.commons.lang3.reflect.MethodUtils;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Element;

public class PlanXmlDAO  implements Serializable
{
	private Element root=null;
	public static String JOB_DEFINE_ELEMENT="job-define";
	public static String JOB="job";
	public static String JOB_ID="id";
	public static String JOB_NAME="name";
	public static String JOB_ACTION="action";
	public static String PLAN="plan";
	public static String PLAN_TYPE="type";
	public static String PLAN_INTERVAL="interval";
	public static String INTERVAL_START="start";
	public static String INTERVAL_END="end";
	public static String INTERVAL_DAYS="days";// 每隔days天执行一次
	public static String INTERVAL_DATE="date";// 第一次开始执行时间,格式如下：20120101183000（2012年1月1日18点30分00秒）

	
	
	/**
	 * Accepts a file whose root is job-define itself or has it as a direct child. Otherwise root
	 * becomes null, because JDOM's getChild returns null when the child is absent.
	 */
	public PlanXmlDAO(String fileName)throws Exception
	{
		this.root=XMLUtil.loadRootElement(fileName);
		if(!root.getName().equals(JOB_DEFINE_ELEMENT))
			this.root=root.getChild(JOB_DEFINE_ELEMENT);
	}
	public PlanXmlDAO(Element root)throws Exception
	{
		this.root=root;
	}
	/**
	 * Returns one Plan per job child in document order, or a zero-length array when there are
	 * none. The first invalid job aborts the whole load.
	 */
	public Plan[] getPlan()throws Exception
	{
		Vector v=new Vector();
		Iterator it=root.getChildren(JOB).iterator();
		Element node;
		while(it.hasNext())
		{
			node=(Element)it.next();
			Plan item=getPlanItem(node);
			v.add(item);
		}
		Plan[] ret=new Plan[v.size()];
		v.copyInto(ret);
		return ret;
	}
	
	//在当前xml的记录中更新已存在的某个作业计划
	public void setPlanItem(Plan plan)
	{
		Element planNode=null,node;
		Iterator it=root.getChildren(JOB).iterator();
		while(it.hasNext())
		{
			node=(Element)it.next();
			if(node.getAttributeValue(JOB_ID).equals(plan.getJob().getId()))
			{
				planNode=node;
				break;
			}
		}
		if(planNode!=null)
			setPlanNode(planNode,plan);
	}
	//属性不存在时通过反射调用addAttribute或setAttribute，以兼容不同版本的JDOM
	private void setAttributeValue(Element node, String attr, String value) {
		Attribute attribute = node.getAttribute(attr);
		if (attribute == null) {
			try {
				Method m = MethodUtils.getAccessibleMethod(Element.class,
						"addAttribute", new Class[] { String.class,
								String.class });
				if (m != null) {
					m.invoke(node, attr, value);
					return;
				}
				m = MethodUtils.getAccessibleMethod(Element.class, "setAttribute",
						new Class[] { String.class, String.class });
				if (m == null) {
					return;
				}
				m.invoke(node, attr, value);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return;
		}

		attribute.setValue(value);
	}
	/**
	 * The plan element is created if missing and its type written before the old interval is
	 * removed. As a result, a ONCE plan ends with a type and no interval element.
	 */
	private void setPlanNode(Element node,Plan plan)
	{
		setAttributeValue(node, JOB_NAME, plan.getJob().getName());
		setAttributeValue(node, JOB_ACTION, plan.getJob().getAction());
		
		//plan node
		Element planNode=node.getChild(PLAN);
		if(planNode==null)
		{
			planNode=new Element(PLAN);
			node.addContent(planNode);
		}
		setAttributeValue(planNode, PLAN_TYPE, getTypeText(plan.getType()));
		
		//time node
		//1、去掉原有的计划信息
		planNode.removeChild(PLAN_INTERVAL);
		//2、为ONCE模式时，不需要设置
		if(plan.getType()==Plan.ONCE)return;
		//3、增加新的
		Element timeNode=new Element(PLAN_INTERVAL);
		planNode.addContent(timeNode);
		setAttributeValue(timeNode, INTERVAL_START, plan.getStartTime());
		setAttributeValue(timeNode, INTERVAL_END, plan.getEndTime());
		if(plan.getType()==Plan.MULTIDAY_TIMES)
		{
			// Writes intervalDays minus one, undoing the plus one added on read; for example,
			// intervalDays 3 is stored as days="2".
			setAttributeValue(timeNode, INTERVAL_DAYS, (plan.getIntervalDays()-1)+"");
			setAttributeValue(timeNode, INTERVAL_DATE, TextFormat.formatDate(plan.getFirstRunTime(), "yyyyMMddHHmmss"));
		}
		timeNode.addContent(plan.getInterval()+"");
	}
	public Plan getPlanItem(Element node)throws Exception
	{
		Plan plan=new Plan();
		Job job=new Job();
		job.setId(node.getAttributeValue(JOB_ID));
		job.setName(node.getAttributeValue(JOB_NAME));
		job.setAction(node.getAttributeValue(JOB_ACTION));
		
		List paramList=node.getChildren("parameter");
		if(paramList!=null)
		{
			Iterator it=paramList.iterator();
			while(it.hasNext())
			{
				Element param=(Element)it.next();
				String pname=param.getAttributeValue("name");
				Attribute attr = param.getAttribute("value");
				String pvalue=attr == null ? param.getTextTrim():attr.getValue();
				job.setProperty(pname, pvalue);
			}
		}
		plan.setJob(job);
		
		Element planNode=node.getChild(PLAN);
		String type=planNode.getAttributeValue(PLAN_TYPE);
		// Type text is trimmed and upper-cased, so " by_times " is accepted; unknown text falls
		// back to ONCE.
		plan.setType(getType(type));
		
		setPlanTime(plan,planNode);
		
		return plan;
		
	}
	/**
	 * Start and end are required for every non-ONCE type. The interval text is parsed only for
	 * BY_TIMES, so the other types keep Plan's default interval.
	 */
	private void setPlanTime(Plan plan,Element planNode)throws Exception
	{
		//计划执行时间间隔信息
		if(plan.getType()==Plan.ONCE)return;
		
		Element interval=planNode.getChild(PLAN_INTERVAL);
		String msg="作业计划配置有误(#"+plan.getJob().getId()+"-"+plan.getJob().getName()+")";
		if(interval==null)
			throw new Exception(msg+"-缺少<interval>标记。只有类型为ONCE的作业可以不定义本标记，其它作业均需指定。");
		
		//startTime
		plan.setStartTime(this.validateTime(interval.getAttributeValue(INTERVAL_START)));
		
		//endTime
		plan.setEndTime(this.validateTime(interval.getAttributeValue(INTERVAL_END)));
				
		if(plan.getType()==Plan.BY_TIMES)
		{
			String interVal=interval.getTextTrim();
			
			if(interVal==null||interVal.length()<1)
				throw new Exception(msg+"-类型为BY_TIMES的作业必须指定执行间隔。");
			plan.setInterval(Integer.parseInt(interVal));
		}

		if(plan.getType()==Plan.MULTIDAY_TIMES)
		{
			String interDays=interval.getAttributeValue(INTERVAL_DAYS);
			if(interDays==null||interDays.length()<1)
				throw new Exception(msg+"-类型为MULTIDAY_TIMES的作业必须指定执行间隔天数。");
			int intervalDays=Integer.parseInt(interDays);
			if(intervalDays<1)
				throw new Exception(msg+"-类型为MULTIDAY_TIMES的作业指定执行间隔天数必须为大于0的整数。");
			plan.setIntervalDays(intervalDays+1);// 间隔days天，即每days+1天执行一次。
		}
		
		//设定首次执行的时间
		String startDate=interval.getAttributeValue(INTERVAL_DATE);
		if (startDate == null) {
			plan.setFirstRunTime(new Date());
		} else {
			String message = msg
					+ "-作业中" + INTERVAL_DATE + "属性指定的日期格式错误" + startDate
					+ "，应该为'yyyyMMddHHmmss'（例如'20120101183000'，'20121230083030'等）。";
			Date start = this.getValidateDateTime(startDate, message);
			plan.setFirstRunTime(start);
		}
	}

	//验证时间的合理性
	private String validateTime(String time)throws Exception
	{
		if(time==null)throw new Exception("必须指定开始/截止时间。");
		String msg="错误的时间格式'"+time+"'，";
		time=time.trim();
		if(time.length()!=4)
			throw new Exception(msg+"应该为'HHMM'（例如'1030'，'0700'等）。");
		String hh=time.substring(0,2);
		String mm=time.substring(2,4);
		int h=Integer.parseInt(hh);
		int m=Integer.parseInt(mm);
		if(h<0||h>23)
			throw new Exception(msg+"只能在00点到23点之间。"+hh);
		if(m<0||m>59)
			throw new Exception(msg+"只能在00分到59分之间。"+mm);
		return time;
	}
	private String getTypeText(int type)
	{
		String text="";
		if(type==Plan.ONCE)
			text="ONCE";
		else if(type==Plan.EACHDAY_ONCE)
			text="EACHDAY_ONCE";
		else if(type==Plan.BY_TIMES)
			text="BY_TIMES";
		else if(type==Plan.MULTIDAY_TIMES)
			text="MULTIDAY_TIMES";
		return text;
	}
	private int getType(String text)
	{
		String type=text.trim().toUpperCase();
		if(type.equals("ONCE"))
			return Plan.ONCE;
		if(type.equals("EACHDAY_ONCE"))
			return Plan.EACHDAY_ONCE;
		if(type.equals("BY_TIMES"))
			return Plan.BY_TIMES;
		if(type.equals("MULTIDAY_TIMES"))
			return Plan.MULTIDAY_TIMES;
		return Plan.ONCE;
	}

	/**
	 * 校验输入的时间格式是否正确。
	 * @param dateTime 待校验的字符串
	 * @param message 校验失败时抛出的异常信息
	 * @return 解析得到的时间
	 * @throws Exception 格式不正确时
	 */
	private Date getValidateDateTime(String dateTime, String message)
			throws Exception {
		if (dateTime == null)
			throw new Exception(message);
		Date date = null;
		String pattern = "yyyyMMddHHmmss";
		if(pattern.length() != dateTime.length())
			throw new Exception(message);

		// 校验是否为有效的时间格式。

		try {
			// Any parse error is replaced by the caller's message, so the reported text names the
			// job.
			date = TextFormat.parseDate(dateTime, pattern);
		} catch (Exception e) {
			throw new Exception(message);
		}
		if (date == null)
			throw new Exception(message);

		// 将解析之后的时间格式回弹，检验是否与原时间格式一致，不一致则时间日期不合法。

		String newDateTime = TextFormat.formatDate(date, pattern);
		if(!dateTime.equals(newDateTime))
		{
			throw new Exception(message);
		}

		return date;
	}
}
