/*
 * Static property helpers that delegate to BeanHelper. describe returns an empty map for a null
 * bean. getProperty returns the object's text for an empty name and null on failure, and
 * setProperty passes its call straight through. mapToList, sortList and sortMap behave the same as
 * their AbstractBeanHelper counterparts.
 */
package com.fennobex.util;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 用于对象属性级别的转换
 */
public class BeanUtil {
	/**
	 * 获得属性值
	 * 
	 * @param bean
	 * @return
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public static Map describe(Object bean) throws IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		if (bean == null) {
			// A null bean gives a new empty map instead of reaching the reflection code.
			return new HashMap();
		}
		return BeanHelper.describe(bean);
	}

	/**
	 * 因为描述返回的属性名不一定为类的真正的属性名，所以只能通过get方法进行get对应的属性
	 * 如:{a:value}//表返回的map中的一对属性值，a便是属性名
	 * 但是真正的定义如:private Object _a;则描述符描述后变返回的是getA而不是_a
	 * @param obj
	 * @param fieldName
	 * @return
	 */
	public static Object getProperty(Object obj, String fieldName) {
		// A null or empty field name returns the whole object's toString() instead of a property.
		if(fieldName==null||fieldName.length()<1)return obj.toString();
		try {
			return  BeanHelper.getProperty(obj,fieldName);
		} catch (Exception e) {
			// Errors are printed and not rethrown, so a null result can mean either a null
			// property or a failed read.
			e.printStackTrace();
		}
		return null;
	}

	public static void setProperty(Object obj, String fieldName, Object value) {
		BeanHelper.setProperty(obj, fieldName, value);
	}
	
	public static List mapToList(Map map,String labelName,String valueName){
		List list = new ArrayList();
	    Iterator it = map.keySet().iterator();           //获得MAP中所有KEY的枚举数据
	    while (it.hasNext()) {
	      Object key = it.next();
	      Object value = map.get(key);

	      // Each map entry becomes a separate two-key map, as in AbstractBeanHelper.mapToList.
	      Map m = new HashMap();
	      m.put(labelName,key);
	      m.put(valueName,value);
	      list.add(m);
	    }
	    return list;
	}
	public static List sortList(List list){
		return sortList(list,null,false);
	}
	public static List sortList(List list,String fieldName){
		return sortList(list,fieldName,false);
	}
	public static List sortList(List list,String fieldName,boolean desc){
		BeanComparator bc=new BeanComparator(fieldName,desc);  
	    // Sorting happens in place, and the returned list is the argument itself.
	    Collections.sort(list,bc);
	    return list;
	}
	
	public static Map sortMap(Map map){
		return sortMap(map,false);
	}
	public static Map sortMap(Map map,boolean desc){
		BeanComparator bc=new BeanComparator(null,desc);  
	    // Keys are compared as whole objects, so keys that compare equal merge into one entry.
	    TreeMap tm=new TreeMap(bc); 
	    tm.putAll(map);
	    return tm;
	}
	
}
