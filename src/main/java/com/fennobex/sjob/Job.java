/*
 * Bean describing one job: its id, its name, the JobAction class name in action, and string
 * parameters kept in a Properties map. EchoAction reads its "message" parameter through
 * getProperty.
 */
package com.fennobex.sjob;

import java.io.Serializable;
import java.util.Properties;

/*-------------------------------------------------------------
 *                    Class Job 
 *  定义一个作业：编号、名称、处理动作(JobAction的类名)
 *  以及计划文件中<parameter>定义的参数
 *------------------------------------------------------------*/
public class Job implements Serializable
{
	private String id;
	private String name;
	private String action;
	/**
	 * Created with the job, so parameters work on a new Job without setup. An unset name reads as
	 * null, and Properties throws on a null name or value.
	 */
	private Properties properties=new Properties();
	
	public Job(){}
	
	public String getId(){return id;}
	public String getName(){return name;}
	public String getAction(){return action;}
	
	public void   setId(String id){this.id=id;}
	public void   setName(String name){this.name=name;}
	public void   setAction(String action){this.action=action;}
	
	//作业参数
	public void setProperty(String name,String value)
	{
		properties.setProperty(name,value);
	}
	public String getProperty(String name)
	{
		return properties.getProperty(name);
	}
	
	public String toString()
	{
		return new StringBuffer().append("{").append(id).append(",").append(name).append("}").toString();
	}
}
