/*
 * Produces an empty list to collect results into. It matches the given list's class when that
 * class has a usable no-argument constructor, and otherwise falls back to ArrayList, which also
 * covers null and non-List collections.
 */
package com.fennobex.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合工具
 */
abstract class AbstractCollectionUtils {

	/**
	 * 取得与参数同类的空列表，不能创建时返回ArrayList
	 * @param list
	 * @return
	 */
	public static List getNewList(List list) {
		if (list != null) {
			try {
				return (List) list.getClass().getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				// 没有可用的无参构造方法
			}
		}
		return new ArrayList();
	}

	public static List getNewList(Collection collection) {
		if (collection instanceof List) {
			return getNewList((List) collection);
		}
		return new ArrayList();
	}
}
