/*
 * Picks an application-server naming provider from a properties file and hands out one shared JNDI
 * context for looking up remote objects. When the class is first initialized, the static block
 * loads AppServer, JNDI_IP and JNDI_PORT from nstc.jndi.prop into the public FACTORY, IP and PORT
 * fields, or writes that file from the defaults if it is absent. getInitialContext reads those
 * fields once, builds a context through the matching private builder and caches it in jndiContext.
 * lookup resolves a name through that cached context, retries data source names with the
 * java:comp/env/ prefix toggled, and turns other failures into unchecked exceptions.
 */
package com.fennobex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class JNDIUtil {
	/**
	 * Host for every provider URL; the static block replaces it with JNDI_IP from the properties
	 * file, which leaves it null if that key is absent.
	 */
	public static String IP = "127.0.0.1";
	/**
	 * Zero means no port was configured: the WebLogic and WebSphere builders then substitute 7001
	 * and 2809, while the Inprise and JEUS builders put the value into the URL unchanged.
	 */
	public static int PORT = 0;
	public final static Integer JNDI_FAC_DEFAULT = new Integer(0);   	// Default server used by JNDI
	public final static Integer JNDI_FAC_WEBLOGIC = new Integer(1);  	// BEA WebLogic
	public final static Integer JNDI_FAC_WEBSPHERE = new Integer(2); 	// IBM WebSphere
	public final static Integer JNDI_FAC_INPRISE = new Integer(3);	 	// Inprise AppServer
	public final static Integer JNDI_FAC_JEUS = new Integer(4);      	// TMax JEUS
	/**
	 * Selects the builder in getInitialContext and is compared with equals, so any Integer of the
	 * same value matches; the static block only ever sets it to 0 through 4, because
	 * getServerIndex falls back to 0.
	 */
	public static Integer FACTORY = JNDI_FAC_DEFAULT;
	public static boolean ALWAYS_NEW_INSTANCE = false;
	/**
	 * Built on the first getInitialContext call and reused afterwards, so changes to FACTORY, IP
	 * or PORT made after that call have no effect on it.
	 */
	private static Context jndiContext = null;
	/**
	 * Positions match the JNDI_FAC_* values, so index 1 is WebLogic and so on; getServerText and
	 * getServerIndex translate between the two, and the static block writes these names into the
	 * properties file.
	 */
	private static String[] serverName = {"Default", "WebLogic", "WebSphere", "Inprise", "JEUS"};

	/**
	 * 返回JNDI服务类型的名称.
	 * @param index 服务类型标识
	 * @return 服务类型名称
	 */
	public static String getServerText(Integer index) {
		return getServerText(index.intValue());
	}
	/**
	 * 返回JNDI服务类型的名称.
	 * @param index 服务类型标识
	 * @return 服务类型名称
	 */
	public static String getServerText(int index) {
		// Out-of-range indexes, such as 5 or -1, fall back to the Default entry rather than
		// throwing.
		if (index >= 0 && index < serverName.length) {
			return serverName[index];
		}
		return serverName[0];
	}
	/**
	 * 获取JNDI类型名称的索引值
	 * @param name 类型名称
	 * @return 索引值，若不存在此类型，索引为0。
	 */
	public static int getServerIndex(String name) {
		// Matching ignores case, so "weblogic" gives 1; a null or unknown name matches nothing,
		// since equalsIgnoreCase(null) is false, and yields 0, the default provider.
		for(int i = 0; i < serverName.length; i ++) {
			if (serverName[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * 获取初始化JNDI上下文.
	 * @return JNDI上下文
	 * @throws javax.naming.NamingException 无法初始化JNDI上下文或设置相关参数时
	 * @see #getInitialContext_Websphere
	 * @see #getInitialContext_Weblogic
	 * @see #getInitialContext_Inprise
	 * @see #getInitialContext_JEUS
	 */
	public static Context getInitialContext()
		throws NamingException {
			// Only the first call builds a context; if building throws, jndiContext stays null and
			// the next call tries again.
			if (jndiContext == null) {
				if (FACTORY.equals(JNDI_FAC_WEBLOGIC)) {
					jndiContext = getInitialContext_Weblogic();
				} else if (FACTORY.equals(JNDI_FAC_WEBSPHERE)) {
					jndiContext = getInitialContext_Websphere();
				} else if (FACTORY.equals(JNDI_FAC_INPRISE)) {
					jndiContext = getInitialContext_Inprise();
				} else if (FACTORY.equals(JNDI_FAC_JEUS)) {
					jndiContext = getInitialContext_JEUS();
				} else if (FACTORY.equals(JNDI_FAC_DEFAULT)) {
					Debug.println("使用缺省的JNDI设置，可在jndi.properties中更改.");
					// With no properties, InitialContext takes its provider settings from the
					// environment, such as system properties or a jndi.properties resource.
					jndiContext = new InitialContext();
				} else {
					// Reached only when FACTORY was set directly to a value outside 0 to 4.
					throw new NamingException("错误的JNDI提供者类型，请设定正确的com.nstc.ux.JNDIUtil.FACTORY。\n"
							+ "\t com.fennobex.ux.JNDIUtil.JNDI_DEFAULT   0: Default\n"
							+ "\t com.fennobex.ux.JNDIUtil.JNDI_WEBLOGIC  1: Weblogic\n"
							+ "\t com.fennobex.ux.JNDIUtil.JNDI_WEBSPHERE 2: WebSphere\n"
							+ "\t com.fennobex.ux.JNDIUtil.JNDI_INPRISE   3: Inprise AppServer\n"
							+ "\t com.fennobex.ux.JNDIUtil.JNDI_JEUS      4: TMax JEUS\n"
					);
				}
			}
			return jndiContext;
		}
	public static Object lookup(String jndiName, Class refClass) {
		Context ctx=null;
		Object ref=null;
		boolean firstLookupOk=true;
		// webServerType is only used in console messages, to name which naming style the current
		// attempt used; a name containing java:comp/env/ is labelled the container-local style.
		String webServerType="weblogic";	
		System.out.println("提示：数据源JNDI名称 " + jndiName);
		if (jndiName == null || jndiName.trim().equals("")) {
			System.out.println("数据源JNDI名称未配置正确！jndiDataSourceName is null");
		} else {
			if (jndiName.toLowerCase().indexOf("java:comp/env/") != -1) {
				webServerType="not weblogic";
			}
		}
		try{
			ctx = JNDIUtil.getInitialContext();
			ref = ctx.lookup(jndiName);
			// narrow checks that the found object can be used as refClass and throws
			// ClassCastException otherwise, which this method does not catch.
			return PortableRemoteObject.narrow(ref, refClass);
		}catch(NamingException e){
			// Only data source lookups get a second attempt; every other type, such as the JMS
			// factories and queues looked up by MessageQueue, goes straight to the else branch.
			if (javax.sql.DataSource.class == refClass) {
				firstLookupOk = false;		
				System.out.println("提示：数据源JNDI第一次获取失败。" + jndiName);
				if (jndiName == null || jndiName.trim().equals("")) {
					System.out.println("提示：数据源JNDI名称未配置正确！jndiDataSourceName is null");
				}
				try{
					// ctx is null when building the context threw; that naming error is reported.
					if (ctx == null) throw e;
					// ref is still null here when the first ctx.lookup threw, since its assignment
					// never happened.
					if (ref == null) {						
						// retry with the "java:comp/env/" prefix toggled
						if (jndiName.toLowerCase().indexOf("java:comp/env/") != -1) {
							webServerType="weblogic";
							jndiName=jndiName.replaceAll("java:comp/env/", "");											
							ref = ctx.lookup(jndiName);														
						} else {
							webServerType="not weblogic";
							jndiName="java:comp/env/" + jndiName;						
							ref = ctx.lookup(jndiName);
						}						
						if (ref == null) {
							System.out.println("提示：数据源JNDI名称未配置正确！jndiDataSourceName is " + jndiName);
						}						
						return PortableRemoteObject.narrow(ref, refClass);
					}
				}catch(NamingException ex){
					System.out.println("提示：数据源JNDI第二次获取失败。" + jndiName + " WEB服务器类型："  + webServerType);
					// The message carries the toggled name with the second attempt's exception text
					// and root cause.
					String msg = "[JNDIUtil.lookup] 使用JNDI查找对象时异常，命名请求:'" + jndiName + 
						"',对象类型：'" + refClass.getName() + "'。" + "\r\n" +
							ex.getMessage() + "\r\n" +
							ex.getRootCause();
							System.err.println(msg);
					ex.printStackTrace(System.err);
					// The failure is rethrown as an unchecked UnsupportedOperationException, so
					// callers never receive a NamingException from this method.
					throw new UnsupportedOperationException(msg);
				}
				// firstLookupOk was cleared on entry to this branch, so this advice about
				// mismatched configured names prints whenever execution reaches it.
				if (firstLookupOk == false) {
					System.out.println("提示：数据源JNDI第二次获取成功。" + jndiName + " WEB服务器类型："  + webServerType);
					System.out.println("提示：.xml 或者 .properites 文件中的JNDI名称设置不匹配，当前服务器类型：" + webServerType);
					System.out.println("提示：Tomcat   使用java:comp/env/nstc/jdbc/WebData");
					System.out.println("提示：Weblogic 使用nstc/jdbc/WebData");					
				}
				return PortableRemoteObject.narrow(ref, refClass);
			}else{
				// Non-data-source failures report the original name and the first exception's text
				// and root cause before being rethrown unchecked.
				String msg = "[JNDIUtil.lookup] 使用JNDI查找对象时异常，命名请求:'" + jndiName + 
				"',对象类型：'" + refClass.getName() + "'。" + "\r\n" +
					e.getMessage() + "\r\n" +
					e.getRootCause();
					System.err.println(msg);
					e.printStackTrace(System.err);
					throw new UnsupportedOperationException(msg);			
			}
		}
	}	
	/**
	 * 获取初始化BEA WebLogic Server的JNDI上下文.
	 * @return JNDI上下文
	 * @throws javax.naming.NamingException 无法初始化JNDI上下文
	 */
	private static Context getInitialContext_Weblogic()
		throws NamingException {
			String url = "t3://" + IP + ":" + (PORT == 0 ? "7001" : PORT);
			String user = null;
			String password = null;
			Properties properties = null;
			Debug.println("[JNDIUtil.getInitialContext_Weblogic] 初始化BEA WebLogic Server的JNDI上下文 '" + url + "'.");
			try {
				properties = new Properties();
				properties.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
				properties.put(Context.PROVIDER_URL, url);
				if (user != null) {
					properties.put(Context.SECURITY_PRINCIPAL, user);
					properties.put(Context.SECURITY_CREDENTIALS, password == null ? "" : password);
				}
				return new InitialContext(properties);
			} catch (NamingException e) {
				// The error is logged and then rethrown, so getInitialContext leaves jndiContext
				// null and lookup reports the failure.
				Log.println("无法建立JNDI服务的上下文，服务器为BEA WebLogic，位置为'" + url + "'，请检查相应的服务是否已经启动。");
				throw e;
			}
		}

	/**
	 * 获取初始化IBM WebSphere的JNDI上下文.
	 * @return JNDI上下文
	 * @throws javax.naming.NamingException 无法初始化JNDI上下文
	 */
	private static Context getInitialContext_Websphere()
		throws NamingException {
			String url = "corbaloc:iiop:" + IP + ":" + (PORT == 0 ? "2809" : PORT);
			System.out.println("[JNDIUtil.getInitialContext_Websphere]初始化IBM WebSphere Server的JNDI上下文...");
			Properties properties = null;
			try {
				properties = new Properties();
				properties.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
				properties.put(Context.PROVIDER_URL, url);
				// URL_PKG_PREFIXES names the package searched for URL context factories, so names
				// carrying a URL scheme resolve through WebSphere's naming code.
				properties.put(Context.URL_PKG_PREFIXES, "com.ibm.ws.naming");
				return new InitialContext(properties);
			} catch (NamingException e) {
				Log.println("无法建立JNDI服务的上下文，服务器为IBM WebSphere，位置为'" + url + "'，请检查相应的服务是否已经启动。");
				throw e;
			}
		}

	/**
	 * 获取初始化Inprise的JNDI上下文.
	 * @return JNDI上下文
	 * @throws javax.naming.NamingException 无法初始化JNDI上下文
	 */
	private static Context getInitialContext_Inprise()
		throws NamingException {
			String url = "t3://" + IP + ":" + PORT;
			String user = null;
			String password = null;
			Properties properties = null;
			try {
				properties = new Properties();
				properties.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
				properties.put(Context.PROVIDER_URL, url);
				if (user != null) {
					properties.put(Context.SECURITY_PRINCIPAL, user);
					properties.put(Context.SECURITY_CREDENTIALS, password == null ? "" : password);
				}
				return new InitialContext(properties);
			} catch (NamingException e) {
				Log.println("Unable to connect to Inprise AppServer at " + url);
				Log.println("Please make sure that the server is running.");
				throw e;
			}
		}

	/**
	 * 获取初始化TMax JEUS Server的JNDI上下文.
	 * @return JNDI上下文
	 * @throws javax.naming.NamingException 无法初始化JNDI上下文
	 */
	private static Context getInitialContext_JEUS()	throws NamingException {
		String url = IP + ":" + PORT;
		String user = null;
		String password = null;
		Properties properties = null;
		try {
			properties = new Properties();
			properties.put(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JEUSContextFactory");
			properties.put(Context.PROVIDER_URL, url);
			if (user != null) {
				properties.put(Context.SECURITY_PRINCIPAL, user);
				properties.put(Context.SECURITY_CREDENTIALS, password == null ? "" : password);
			}
			return new InitialContext(properties);
		} catch (NamingException e) {
			Log.println("Unable to connect to JEUS at " + url);
			Log.println("Please make sure that the server is running.");
			throw e;
		}
	}	
	public static void main (String[] args) {
		System.out.println("[" + FACTORY + "]" + getServerText(FACTORY) + "@" + IP + ":" + PORT);
	}
	static {
		// Static field initializers above run first in textual order, so the values assigned here
		// are not overwritten; the file name is relative and resolves against the process working
		// directory.
		String fileName = "nstc.jndi.prop",
			propServerName = "AppServer",	// 服务名称
			propIP   	   = "JNDI_IP",		// 服务IP
			propPORT 	   = "JNDI_PORT";	// 服务PORT
		try {
			Properties p =  new Properties();
			File f = new File(fileName);
			Debug.print("[JNDIUtil.<init>] 获取JNDI配置 - 读取属性文件'" + f.getAbsolutePath() + "'...");
			if (f.exists()) {
				try (FileInputStream in = new FileInputStream(new File(fileName))) {
					p.load(in);
				}
				Debug.println(" OK .");
				String appServer = p.getProperty(propServerName);
				// A missing or unrecognised AppServer value selects the Default provider, index 0.
				FACTORY = new Integer(getServerIndex(appServer));
				IP = p.getProperty(propIP);
				// A missing or non-numeric JNDI_PORT throws NumberFormatException, caught below,
				// so PORT keeps its default.
				PORT = Integer.parseInt(p.getProperty(propPORT));
				Debug.println("[JNDIUtil.<init>] JNDI属性 = {Server=" + appServer +
					"; FACTORY=" + FACTORY + "; IP=" + IP + "; PORT=" + PORT + "}");
			} else {
				Debug.print("文件不存在...");
				p.put(propServerName, getServerText(FACTORY));
				p.put(propIP, IP);
				p.put(propPORT, "" + PORT);
				try (FileOutputStream out = new FileOutputStream(fileName)) {
					p.store(out, "JNDI Server Name: WebLogic | WebSphere | Inprise | JEUS");
				}
				Debug.println(" 创建完毕 .");
			}
		} catch (IOException | NumberFormatException e) {
		}
	}
}
