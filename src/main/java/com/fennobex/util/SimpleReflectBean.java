/*
 * Reads and writes named properties on either a Map or a JavaBean, and copies properties between
 * maps and beans. For a Map a property is simply a key; for other objects every lookup goes
 * through Introspector getter and setter descriptors, while getObject and setObject reach declared
 * fields directly. Writes pass the value through CastUtil.castValue against the setter's or
 * field's type. The describe and populate families build maps from beans or fill beans from maps,
 * and their fixed-arity overloads only pack the names into an array.
 */
package com.fennobex.util;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 基于Introspector的Bean属性读写
 */
class SimpleReflectBean implements ReflectBean {

	/**
	 * Every describe result starts from a new HashMap, so key order follows neither the bean nor
	 * the source map, and callers may change the result freely.
	 */
	public static Map getNewMap() {
		return new HashMap();
	}

	/**
	 * Wraps IntrospectionException so callers need not declare it. The descriptors include the
	 * inherited getClass as a property named "class".
	 */
	private static PropertyDescriptor[] getPropertyDescriptors(Class clazz) {
		try {
			return Introspector.getBeanInfo(clazz).getPropertyDescriptors();
		} catch (IntrospectionException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Linear, case-sensitive scan by the name Introspector derives: getUserName gives "userName",
	 * and getURL gives "URL". A null bean or name yields null, which the read and write helpers
	 * treat as "no method".
	 */
	private static PropertyDescriptor getPropertyDescriptor(Object bean, String fieldName) {
		if (bean == null || fieldName == null) {
			return null;
		}
		PropertyDescriptor[] pds = getPropertyDescriptors(bean.getClass());
		for (int i = 0; i < pds.length; i++) {
			if (fieldName.equals(pds[i].getName())) {
				return pds[i];
			}
		}
		return null;
	}

	/**
	 * Null means there is no such property or no getter, for example when a property has only a
	 * setter.
	 */
	private static Method getReadMethod(Object bean, String fieldName) {
		PropertyDescriptor pd = getPropertyDescriptor(bean, fieldName);
		return pd == null ? null : pd.getReadMethod();
	}

	private static Method getWriteMethod(Object bean, String fieldName) {
		PropertyDescriptor pd = getPropertyDescriptor(bean, fieldName);
		return pd == null ? null : pd.getWriteMethod();
	}

	/**
	 * Unwraps InvocationTargetException so the RuntimeException's cause is the getter's or
	 * setter's own exception, not the reflection wrapper.
	 */
	private static Object invoke(Method method, Object bean, Object[] args) {
		try {
			return method.invoke(bean, args);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getTargetException());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	// 在类及父类中查找声明的字段
	private static Field getField(Object bean, String fieldName) {
		// Walks up from the runtime class so private fields of superclasses are found; when names
		// are shadowed, the most derived declaration wins. A null bean throws NullPointerException
		// here.
		Class clazz = bean.getClass();
		while (clazz != null) {
			try {
				Field field = clazz.getDeclaredField(fieldName);
				// setAccessible lets get and set bypass private access. The loop stops after
				// Object, whose superclass is null.
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				clazz = clazz.getSuperclass();
			}
		}
		// The message names the runtime class, not the superclass where the search ended.
		throw new RuntimeException("没有字段: " + bean.getClass().getName() + "." + fieldName);
	}

	/**
	 * For a Map, any non-null key counts as writable, since put accepts new keys. For beans only a
	 * setter counts, so a public field without a setter is not writable.
	 */
	public boolean hasWritableProperty(Object bean, String fieldName) {
		if (bean instanceof Map) {
			return fieldName != null;
		}
		return getWriteMethod(bean, fieldName) != null;
	}

	public boolean hasReadableProperty(Object bean, String fieldName) {
		if (bean instanceof Map) {
			// For a Map, readable means the key is present, even with a null value; get alone
			// could not tell a missing key from a null one.
			return ((Map) bean).containsKey(fieldName);
		}
		return getReadMethod(bean, fieldName) != null;
	}

	public Object getProperty(Object obj, String fieldName) {
		if (obj instanceof Map) {
			return ((Map) obj).get(fieldName);
		}
		// A null obj is not a Map and finds no descriptor, so it ends in the "no readable
		// property" exception with "null" as the class name.
		Method method = getReadMethod(obj, fieldName);
		if (method == null) {
			throw new RuntimeException("没有可读属性: " + (obj == null ? "null" : obj.getClass().getName()) + "." + fieldName);
		}
		return invoke(method, obj, new Object[0]);
	}

	public void setProperty(Object obj, String fieldName, Object newValue) {
		if (obj instanceof Map) {
			((Map) obj).put(fieldName, newValue);
			return;
		}
		// Unlike getProperty, a missing setter is ignored rather than thrown, so callers can pass
		// keys the bean lacks.
		Method method = getWriteMethod(obj, fieldName);
		if (method == null) {
			return; // 没有set方法的属性跳过
		}
		// The setter's declared parameter type drives the conversion. For example, the String "42"
		// for setAge(int) is cast to Integer 42 and then unboxed by invoke.
		Class type = method.getParameterTypes()[0];
		Object value = CastUtil.castValue(newValue, type);
		// A null or blank-string value for a primitive setter leaves the property as it was,
		// because invoke would reject a null primitive argument.
		if (value == null && type.isPrimitive()) {
			return; // 基本类型不能设为null
		}
		invoke(method, obj, new Object[] { value });
	}

	public Object getObject(Object bean, String fieldName) {
		try {
			// Reads the field directly and runs no getter; a missing field throws from getField.
			return getField(bean, fieldName).get(bean);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void setObject(Object bean, String fieldName, Object newValue) {
		Field field = getField(bean, fieldName);
		// Same cast and primitive-null rule as setProperty, but against the field's type and
		// without any setter running.
		Object value = CastUtil.castValue(newValue, field.getType());
		if (value == null && field.getType().isPrimitive()) {
			return;
		}
		try {
			field.set(bean, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public Map describe(Object bean) {
		Map map = getNewMap();
		if (bean == null) {
			return map;
		}
		// A map is copied shallowly, so the result can be changed without touching the source but
		// shares its values.
		if (bean instanceof Map) {
			map.putAll((Map) bean);
			return map;
		}
		PropertyDescriptor[] pds = getPropertyDescriptors(bean.getClass());
		for (int i = 0; i < pds.length; i++) {
			Method method = pds[i].getReadMethod();
			// Write-only properties and the "class" property from getClass are left out. Every
			// remaining getter runs, so one throwing getter fails the whole describe.
			if (method == null || "class".equals(pds[i].getName())) {
				continue;
			}
			map.put(pds[i].getName(), invoke(method, bean, new Object[0]));
		}
		return map;
	}

	/**
	 * Only names the bean can read are included and the rest are skipped; for a map that means
	 * existing keys. A null bean has no readable properties, so the result is empty.
	 */
	public Map describeByProperty(Object bean, String[] fields) {
		Map map = getNewMap();
		for (int i = 0; i < fields.length; i++) {
			if (hasReadableProperty(bean, fields[i])) {
				map.put(fields[i], getProperty(bean, fields[i]));
			}
		}
		return map;
	}

	/**
	 * These overloads, up to ten names, only pack the names into an array for the array form; more
	 * names need that form directly.
	 */
	public Map describeByProperty(Object bean, String field1) {
		return describeByProperty(bean, new String[] { field1 });
	}

	public Map describeByProperty(Object bean, String field1, String field2) {
		return describeByProperty(bean, new String[] { field1, field2 });
	}

	public Map describeByProperty(Object bean, String field1, String field2, String field3) {
		return describeByProperty(bean, new String[] { field1, field2, field3 });
	}

	public Map describeByProperty(Object bean, String field1, String field2, String field3, String field4) {
		return describeByProperty(bean, new String[] { field1, field2, field3, field4 });
	}

	public Map describeByProperty(Object bean, String field1, String field2, String field3, String field4,
			String field5) {
		return describeByProperty(bean, new String[] { field1, field2, field3, field4, field5 });
	}

	public Map describeByProperty(Object bean, String field1, String field2, String field3, String field4,
			String field5, String field6) {
		return describeByProperty(bean, new String[] { field1, field2, field3, field4, field5, field6 });
	}

	public Map describeByProperty(Object bean, String field1, String field2, String field3, String field4,
			String field5, String field6, String field7) {
		return describeByProperty(bean, new String[] { field1, field2, field3, field4, field5, field6, field7 });
	}

	public Map describeByProperty(Object bean, String field1, String field2, String field3, String field4,
			String field5, String field6, String field7, String field8) {
		return describeByProperty(bean, new String[] { field1, field2, field3, field4, field5, field6, field7,
				field8 });
	}

	public Map describeByProperty(Object bean, String field1, String field2, String field3, String field4,
			String field5, String field6, String field7, String field8, String field9) {
		return describeByProperty(bean, new String[] { field1, field2, field3, field4, field5, field6, field7,
				field8, field9 });
	}

	public Map describeByProperty(Object bean, String field1, String field2, String field3, String field4,
			String field5, String field6, String field7, String field8, String field9, String field10) {
		return describeByProperty(bean, new String[] { field1, field2, field3, field4, field5, field6, field7,
				field8, field9, field10 });
	}

	/**
	 * Starts from the full describe, so the cost is that of describing everything; remove ignores
	 * names that are not present.
	 */
	public Map describeExcludeProperty(Object bean, String[] fields) {
		Map map = describe(bean);
		for (int i = 0; i < fields.length; i++) {
			map.remove(fields[i]);
		}
		return map;
	}

	/**
	 * As with describeByProperty, the numbered overloads only build the name array.
	 */
	public Map describeExcludeProperty(Object bean, String field1) {
		return describeExcludeProperty(bean, new String[] { field1 });
	}

	public Map describeExcludeProperty(Object bean, String field1, String field2) {
		return describeExcludeProperty(bean, new String[] { field1, field2 });
	}

	public Map describeExcludeProperty(Object bean, String field1, String field2, String field3) {
		return describeExcludeProperty(bean, new String[] { field1, field2, field3 });
	}

	public Map describeExcludeProperty(Object bean, String field1, String field2, String field3, String field4) {
		return describeExcludeProperty(bean, new String[] { field1, field2, field3, field4 });
	}

	public Map describeExcludeProperty(Object bean, String field1, String field2, String field3, String field4,
			String field5) {
		return describeExcludeProperty(bean, new String[] { field1, field2, field3, field4, field5 });
	}

	public Map describeExcludeProperty(Object bean, String field1, String field2, String field3, String field4,
			String field5, String field6) {
		return describeExcludeProperty(bean, new String[] { field1, field2, field3, field4, field5, field6 });
	}

	public Map describeExcludeProperty(Object bean, String field1, String field2, String field3, String field4,
			String field5, String field6, String field7) {
		return describeExcludeProperty(bean, new String[] { field1, field2, field3, field4, field5, field6,
				field7 });
	}

	public Map describeExcludeProperty(Object bean, String field1, String field2, String field3, String field4,
			String field5, String field6, String field7, String field8) {
		return describeExcludeProperty(bean, new String[] { field1, field2, field3, field4, field5, field6,
				field7, field8 });
	}

	public Map describeExcludeProperty(Object bean, String field1, String field2, String field3, String field4,
			String field5, String field6, String field7, String field8, String field9) {
		return describeExcludeProperty(bean, new String[] { field1, field2, field3, field4, field5, field6,
				field7, field8, field9 });
	}

	public Map describeExcludeProperty(Object bean, String field1, String field2, String field3, String field4,
			String field5, String field6, String field7, String field8, String field9, String field10) {
		return describeExcludeProperty(bean, new String[] { field1, field2, field3, field4, field5, field6,
				field7, field8, field9, field10 });
	}

	/**
	 * Iterates the source map's keys, skipping non-String keys and keys the target cannot write,
	 * and setProperty casts each value. A null properties map throws NullPointerException.
	 */
	public void populate(Object bean, Map properties) {
		Iterator it = properties.keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			if (key instanceof String && hasWritableProperty(bean, (String) key)) {
				setProperty(bean, (String) key, properties.get(key));
			}
		}
	}

	public void populateByProperty(Object bean, Map properties, String[] fields) {
		for (int i = 0; i < fields.length; i++) {
			// A name is copied only when the source holds that key. A key mapped to null still
			// overwrites, or is skipped for a primitive, while an absent key leaves the bean
			// unchanged.
			if (properties.containsKey(fields[i]) && hasWritableProperty(bean, fields[i])) {
				setProperty(bean, fields[i], properties.get(fields[i]));
			}
		}
	}

	/**
	 * Same array-packing overloads as describeByProperty.
	 */
	public void populateByProperty(Object bean, Map properties, String field1) {
		populateByProperty(bean, properties, new String[] { field1 });
	}

	public void populateByProperty(Object bean, Map properties, String field1, String field2) {
		populateByProperty(bean, properties, new String[] { field1, field2 });
	}

	public void populateByProperty(Object bean, Map properties, String field1, String field2, String field3) {
		populateByProperty(bean, properties, new String[] { field1, field2, field3 });
	}

	public void populateByProperty(Object bean, Map properties, String field1, String field2, String field3,
			String field4) {
		populateByProperty(bean, properties, new String[] { field1, field2, field3, field4 });
	}

	public void populateByProperty(Object bean, Map properties, String field1, String field2, String field3,
			String field4, String field5) {
		populateByProperty(bean, properties, new String[] { field1, field2, field3, field4, field5 });
	}

	public void populateByProperty(Object bean, Map properties, String field1, String field2, String field3,
			String field4, String field5, String field6) {
		populateByProperty(bean, properties, new String[] { field1, field2, field3, field4, field5, field6 });
	}

	public void populateByProperty(Object bean, Map properties, String field1, String field2, String field3,
			String field4, String field5, String field6, String field7) {
		populateByProperty(bean, properties, new String[] { field1, field2, field3, field4, field5, field6, field7 });
	}

	public void populateByProperty(Object bean, Map properties, String field1, String field2, String field3,
			String field4, String field5, String field6, String field7, String field8) {
		populateByProperty(bean, properties, new String[] { field1, field2, field3, field4, field5, field6, field7,
				field8 });
	}

	public void populateByProperty(Object bean, Map properties, String field1, String field2, String field3,
			String field4, String field5, String field6, String field7, String field8, String field9) {
		populateByProperty(bean, properties, new String[] { field1, field2, field3, field4, field5, field6, field7,
				field8, field9 });
	}

	public void populateByProperty(Object bean, Map properties, String field1, String field2, String field3,
			String field4, String field5, String field6, String field7, String field8, String field9, String field10) {
		populateByProperty(bean, properties, new String[] { field1, field2, field3, field4, field5, field6, field7,
				field8, field9, field10 });
	}

	public void populateExcludeProperty(Object bean, Map properties, String[] fields) {
		// contains compares by equals over the excluded names, a linear scan for each key.
		// Otherwise this behaves as populate does, and exclusions are case-sensitive.
		List excludes = Arrays.asList(fields);
		Iterator it = properties.keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			if (key instanceof String && !excludes.contains(key) && hasWritableProperty(bean, (String) key)) {
				setProperty(bean, (String) key, properties.get(key));
			}
		}
	}

	/**
	 * The numbered overloads only build the exclusion array.
	 */
	public void populateExcludeProperty(Object bean, Map properties, String field1) {
		populateExcludeProperty(bean, properties, new String[] { field1 });
	}

	public void populateExcludeProperty(Object bean, Map properties, String field1, String field2) {
		populateExcludeProperty(bean, properties, new String[] { field1, field2 });
	}

	public void populateExcludeProperty(Object bean, Map properties, String field1, String field2, String field3) {
		populateExcludeProperty(bean, properties, new String[] { field1, field2, field3 });
	}

	public void populateExcludeProperty(Object bean, Map properties, String field1, String field2, String field3,
			String field4) {
		populateExcludeProperty(bean, properties, new String[] { field1, field2, field3, field4 });
	}

	public void populateExcludeProperty(Object bean, Map properties, String field1, String field2, String field3,
			String field4, String field5) {
		populateExcludeProperty(bean, properties, new String[] { field1, field2, field3, field4, field5 });
	}

	public void populateExcludeProperty(Object bean, Map properties, String field1, String field2, String field3,
			String field4, String field5, String field6) {
		populateExcludeProperty(bean, properties, new String[] { field1, field2, field3, field4, field5, field6 });
	}

	public void populateExcludeProperty(Object bean, Map properties, String field1, String field2, String field3,
			String field4, String field5, String field6, String field7) {
		populateExcludeProperty(bean, properties, new String[] { field1, field2, field3, field4, field5, field6,
				field7 });
	}

	public void populateExcludeProperty(Object bean, Map properties, String field1, String field2, String field3,
			String field4, String field5, String field6, String field7, String field8) {
		populateExcludeProperty(bean, properties, new String[] { field1, field2, field3, field4, field5, field6,
				field7, field8 });
	}

	public void populateExcludeProperty(Object bean, Map properties, String field1, String field2, String field3,
			String field4, String field5, String field6, String field7, String field8, String field9) {
		populateExcludeProperty(bean, properties, new String[] { field1, field2, field3, field4, field5, field6,
				field7, field8, field9 });
	}

	public void populateExcludeProperty(Object bean, Map properties, String field1, String field2, String field3,
			String field4, String field5, String field6, String field7, String field8, String field9,
			String field10) {
		populateExcludeProperty(bean, properties, new String[] { field1, field2, field3, field4, field5, field6,
				field7, field8, field9, field10 });
	}
}
