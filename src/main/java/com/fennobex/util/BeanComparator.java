/*
 * Orders objects by one property, read through BeanHelper, or by the objects themselves when no
 * property is set. Null objects and null values sort first. Values that cannot be compared
 * directly are compared by their text, and desc reverses every result.
 */
package com.fennobex.util;

import java.util.Comparator;

/**
 * 用于实体类排序
 */
public class BeanComparator implements Comparator{
	/**
	 * fieldName 要比较的属性名，为null时比较对象本身
	 */
	private String fieldName;

	private boolean desc = false;

	public BeanComparator(){
		
	}
	public BeanComparator(String fieldName) {
		this(fieldName,false);
	}

	public BeanComparator(String fieldName, boolean desc) {
		this.fieldName = fieldName;
		this.desc = desc;
	}

	public boolean isDesc() {
		return desc;
	}

	public void setDesc(boolean desc) {
		this.desc = desc;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	protected Comparable getFieldValue(Object o) {
		// Values that are not Comparable are compared by their toString text.
		Object v = fieldName==null?o:BeanHelper.getProperty(o, fieldName);
		if (v == null) {
			return null;
		} else {
			if (v instanceof Comparable) {
				return (Comparable) v;
			} else {
				return v.toString();
			}
		}
	}

	public int compare(Object o1, Object o2) {
		int ret = 0;
		if(o1==null&&o2==null){
			return 0;
		}else if(o1==null&&o2!=null){
			return -1;
		}else if(o1!=null&&o2==null){
			return 1;
		}
		
		Comparable v1 = getFieldValue(o1);
		Comparable v2 = getFieldValue(o2);
		if(v1!=null&&v2!=null){
			try {
				ret = v1.compareTo(v2);
			} catch (ClassCastException e) {
				// Values of unrelated types fall back to text order. For Integer 10 against String
				// "9", "10" sorts before "9".
				ret = v1.toString().compareTo(v2.toString());
			}
		}else{
			// At least one value is null here, so this recursive call takes the null checks above
			// and puts the null value first.
			ret = compare(v1,v2);
		}
		// Negating flips the order. For example, -1 becomes 1 when desc is set.
		return desc ? 0-ret : ret;
	}
	
	
	
	
}
