/*
 * Static bean conversion helpers that all delegate to one shared SimpleReflectBean. describe turns
 * a bean into a property map, and populate fills a bean from a map. The "ByProperty" and
 * "ExcludeProperty" variants limit the work to a list of property names, or to all names except
 * those. The Collection and List overloads repeat the single-object call per element and collect
 * the results in a list from CollectionUtils.getNewList. The Class overloads build a fresh
 * instance first.
 */
package com.fennobex.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 *Bean转换工具
 */
abstract class AbstractBeanHelper {

	/**
	 * One instance serves every static call in every subclass, so any state it keeps is shared.
	 */
	private final static ReflectBean reflectBean = new SimpleReflectBean();

	
	/**
	 * The raw property value is read first and then converted to clazz by CastUtil.
	 */
	public static Object getProperty(Class clazz,Object object,String name){
		Object result = getProperty(object, name);
		return CastUtil.castValue(result, clazz);
	}
	
	public static Object getProperty(Object object,String name){
		return reflectBean.getProperty(object, name);
	}
	
	public static void setProperty(Object object,String name,Object value){
		reflectBean.setProperty(object, name, value);
	}
	
	public static Map describe(Object bean) {
		return reflectBean.describe(bean);
	}
	public static List describe(List list){
		// Each element becomes one map, and the maps keep the input order.
		List ret = CollectionUtils.getNewList(list);
		for(int i=0;i<list.size();i++){
			Object o = list.get(i);
			ret.add(describe(o));
		}
		return ret;
	}
	public static Map describeDateStringByProperty(Object obj,String[] pns){
		Map map = SimpleReflectBean.getNewMap();
		for(int i=0;i<pns.length;i++){
			String property = pns[i];
			// A property is read as a Date through CastUtil, and only non-null dates are put in
			// the map. A name missing from the result therefore means its value was null.
			Date date = (Date)getProperty(Date.class, obj,property);
			if(date!=null){
				map.put(property, FormatUtils.formatDateString(date));
			}
		}
		return map;
	}
	public static Map describeDateTimeStringByProperty(Object obj,String[] pns){
		// This is the same as describeDateStringByProperty except that the date is formatted with
		// time as well.
		Map map = SimpleReflectBean.getNewMap();
		for(int i=0;i<pns.length;i++){
			String property = pns[i];
			Date date = (Date)getProperty(Date.class, obj,property);
			if(date!=null){
				map.put(property, FormatUtils.formatDateTimeString(date));
			}
		}
		return map;
	}
	public static Map describeExcludeProperty(Object obj,String[] pns){
		return reflectBean.describeExcludeProperty(obj, pns);
	}
	public static Map describeByProperty(Object obj,String[] pns){
		return reflectBean.describeByProperty(obj, pns);
	}
	
	public static List describeByProperty(Collection collections,String[] pns){
		// Elements follow the collection's iteration order, and each one is reduced to the listed
		// property names only.
		List ret = CollectionUtils.getNewList(collections);
	    Iterator it = collections.iterator();
	    while (it.hasNext()) {
			Object o = it.next();
			ret.add(describeByProperty(o, pns));
		}
	    return ret;
	}
	
	public static List describeExcludeProperty(Collection collections,String[] pns){
		List ret = CollectionUtils.getNewList(collections);
	    Iterator it = collections.iterator();
	    while (it.hasNext()) {
			Object o = it.next();
			ret.add(describeExcludeProperty(o, pns));
		}
	    return ret;
	}
	
	
	
	/**
	 * 从otherbean中拷贝属性到bean中
	 * @param bean
	 * @param otherbean
	 */
	public static void copyProperties(Object bean,Object otherbean){
		// The copy goes through a map, so only properties that describe exposes and populate
		// accepts are transferred.
		Map map = describe(otherbean);
		reflectBean.populate(bean, map);
	}
	public static void populate(Object bean,Map properties){
		reflectBean.populate(bean, properties);
	}
	public static Object populate(Class clazz,Map properties){
		try {
			// clazz needs an accessible no-argument constructor. Any failure, including one inside
			// populate, is rethrown wrapped in RuntimeException.
			Object t = clazz.newInstance();
			populate(t, properties);
			return t;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}
	
	public static List populate(Class clazz,List list){
		try {
			List resultList = CollectionUtils.getNewList(list);
			for (int i = 0; i < list.size(); i++) {
				Object obj = list.get(i);
				Map map =null;
				// Elements that are already maps are used as they are, and other elements are
				// described first. So a list holding a map {a:1} and a bean yields two new clazz
				// instances.
				if(obj instanceof Map){
					map =(Map)obj;
				}else{
					map = describe(obj);
				}
				Object t= populate(clazz,map);
				resultList.add(t);
			}
			return resultList;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}
	public static void populateByProperty(Object object,Map properties,String[] pns){
		reflectBean.populateByProperty(object, properties, pns);
	}
	
	public static Object populateByProperty(Class clazz,Map properties,String[] pns){
		try {
			// The new instance receives only the properties named in pns.
			Object t = clazz.newInstance();
			populateByProperty(t, properties, pns);
			return t;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}
	
	public static List populateByProperty(Class clazz,List list,String[] pns){
		try {
			List resultList = CollectionUtils.getNewList(list);
			for (int i = 0; i < list.size(); i++) {
				Object obj = list.get(i);
				Map map =null;
				// Map and bean elements are handled as in populate(Class, List), but each instance
				// is limited to pns.
				if(obj instanceof Map){
					map =(Map)obj;
				}else{
					map = describe(obj);
				}
				Object t= populateByProperty(clazz,map,pns);
				resultList.add(t);
			}
			return resultList;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}
	public static void populateExcludeProperty(Object object,Map properties,String[] pns){
		reflectBean.populateExcludeProperty(object, properties, pns);
	}
	
	public static Object populateExcludeProperty(Class clazz,Map properties,String[] pns){
		try {
			// The new instance receives every property except those named in pns.
			Object t = clazz.newInstance();
			populateExcludeProperty(t, properties, pns);
			return t;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}
	
	public static List populateExcludeProperty(Class clazz,List list,String[] pns){
		try {
			List resultList = CollectionUtils.getNewList(list);
			for (int i = 0; i < list.size(); i++) {
				Object obj = list.get(i);
				Map map =null;
				if(obj instanceof Map){
					map =(Map)obj;
				}else{
					map = describe(obj);
				}
				Object t= populateExcludeProperty(clazz,map,pns);
				resultList.add(t);
			}
			return resultList;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}
	
	public static List mapToList(Map map,String labelName,String valueName){
		List list = new ArrayList();
	    // Each entry becomes its own HashMap with two keys. With labelName "label" and valueName
	    // "value", an entry k=v gives {label:k, value:v}. The list follows the map's iteration
	    // order.
	    Iterator it = map.keySet().iterator();           //获得MAP中所有KEY的枚举数据
	    while (it.hasNext()) {
	      Object key = it.next();
	      Object value = map.get(key);

	      Map m = new HashMap();
	      m.put(labelName,key);
	      m.put(valueName,value);
	      list.add(m);
	    }
	    return list;
	}
	public static List sortList(List list){
		// A null field name makes BeanComparator compare the elements themselves.
		return sortList(list,null,false);
	}
	public static List sortList(List list,String fieldName){
		return sortList(list,fieldName,false);
	}
	public static List sortList(List list,String fieldName,boolean desc){
		BeanComparator bc=new BeanComparator(fieldName,desc);  
	    // The list is sorted in place, and the same list object is returned.
	    Collections.sort(list,bc);
	    return list;
	}
	
	public static Map sortMap(Map map){
		return sortMap(map,false);
	}
	public static Map sortMap(Map map,boolean desc){
		BeanComparator bc=new BeanComparator(null,desc);  
	    // Keys are ordered by comparing the keys themselves. Keys that compare equal collapse into
	    // one entry, and the value put last wins.
	    TreeMap tm=new TreeMap(bc); 
	    tm.putAll(map);
	    return tm;
	}
}
