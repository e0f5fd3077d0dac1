/*
 * Formats dates with a pattern through TextFormat. It rewrites in place every Date value of a map,
 * or of each map in a list, as "yyyy-MM-dd HH:mm:ss" text.
 */
package com.fennobex.util;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DateFormatUtils {
	private DateFormatUtils() {
	}

	public static String format(Date date, String pattern) {
		return TextFormat.formatDate(date, pattern);
	}

	/**
	 * 把 Map 中的日期值换成 "yyyy-MM-dd HH:mm:ss" 文本。
	 */
	public static void batchFormat(Map map) {
		if (map == null)
			return;
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			// The value is replaced through the entry rather than put, so the map's structure does
			// not change and the iteration stays valid; keys are never touched.
			if (entry.getValue() instanceof Date)
				entry.setValue(format((Date) entry.getValue(), DatePatternEnum.DATE_TIME.getPattern()));
		}
	}

	/**
	 * 对列表中的每个 Map 做 batchFormat，其它元素不变。
	 */
	public static void batchFormat(List list) {
		if (list == null)
			return;
		for (int i = 0; i < list.size(); i++) {
			Object o = list.get(i);
			if (o instanceof Map)
				batchFormat((Map) o);
		}
	}
}
