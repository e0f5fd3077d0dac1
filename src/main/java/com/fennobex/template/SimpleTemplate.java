/*
 * Fills bean properties from text rules that name other properties in braces. A rule such as
 * "{a}-{b}" is split into the names inside its braces, and each "{name}" is replaced by that
 * property's value. The two psrse methods take their rules either from a template bean's
 * properties or from a map, keyed by property name. They evaluate every rule against the unchanged
 * source bean and only then write all values back onto it.
 */
package com.fennobex.template;

import com.fennobex.util.BeanHelper;
import com.fennobex.util.BeanUtil;
import com.fennobex.util.TextFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SimpleTemplate {
	private static final String __DATE__="__DATE__";
	public Object parse(String rule,Object source) throws Exception{
		// The bean is turned into a property map so that rule names are looked up as map keys.
		Map map = BeanUtil.describe(source);
		return parse(rule, map);
	}
	public Object psrse(Object template,Object source) throws Exception{
		Map ts = BeanUtil.describe(template);
		Map ss = BeanUtil.describe(source);
		// The result starts as a full copy of the source's properties, so the write-back loop
		// rewrites unchanged properties with their own values.
		Map result = BeanUtil.describe(source);
		Iterator iterator = ss.keySet().iterator();
		while (iterator.hasNext()) {
			String f = (String) iterator.next();
			if(ts.containsKey(f)){
				// Only a text property of the template can hold a rule.
				String rule = ts.get(f) instanceof String ? (String) ts.get(f) : null;
				if(rule==null||"".equals(rule)){
					continue;
				}else{
					// The source is not changed until the loop ends, so each rule sees the
					// original values and never another rule's output.
					Object val = parse(rule, source);
					result.put(f, val);
				}
			}
		}
		
		Iterator iterator1 = result.keySet().iterator();
		while (iterator1.hasNext()) {
			String filed = (String) iterator1.next();
			// Every property in result is written back, not only the ones a rule produced.
			BeanHelper.setProperty(source, filed, result.get(filed));
		}
		
		
		
		return source;
	}
	public Object psrse(Map rules,Object source) throws Exception{
		Map ts = rules;
		Map ss = BeanUtil.describe(source);
		Map result = BeanUtil.describe(source);
		Iterator iterator = ss.keySet().iterator();
		while (iterator.hasNext()) {
			String f = (String) iterator.next();
			if(ts.containsKey(f)){
				// Here a rule must be a String or null, and any other value fails this cast.
				String rule = (String) ts.get(f);
				if(rule==null||"".equals(rule)){
					continue;
				}else{
					Object val = parse(rule, source);
					result.put(f, val);
				}
			}
		}
		
		Iterator iterator1 = result.keySet().iterator();
		while (iterator1.hasNext()) {
			String filed = (String) iterator1.next();
			BeanHelper.setProperty(source, filed, result.get(filed));
		}
		
		
		
		return source;
	}
	
	private Object parse(String rule,Map source) throws Exception{
		List rs = parse(rule);
		for (int i = 0; i < rs.size(); i++) {
			String key = (String) rs.get(i);
			// A key missing from the map gives null, which the replacement below turns into empty
			// text.
			Object rv = source.get(key);
			if(rv!=null&&!(rv instanceof String)){
				// A value that is not a String is returned on its own and the rest of the rule is
				// dropped. So "{n}" with n = 5 yields the Integer 5, not text.
				return rv;
			}
			// Only the first "{key}" is replaced on each pass. For "{a}-{b}" with a = "x" and b =
			// null, the result is "x-".
			rule = TextFormat.replaceFirst(rule, "{"+key+"}", (String)((rv==null)?"":rv));
		}
		return rule;
	}
	private List parse(String rule) {
		List els = new ArrayList();
		if (rule != null && !"".equalsIgnoreCase(rule)) {
			int len = rule.length();
			int i=0;
			boolean escaped = false;
			boolean canRead= false;
			StringBuffer one = new StringBuffer();
			while (i < len) {
				// One character is read at a time, as a one-character String.
				String t = rule.substring(i++,i);
				if("&".equals(t)){
					escaped = true;
					continue;
				}
				// An escaped brace is skipped completely, so it neither opens nor closes a name
				// and is not added to one.
				if(escaped&&("{".equals(t)||"}".equals(t))){
					escaped = false;
					continue;
				}
				if(!escaped&&"{".equals(t)){
					canRead = true;
					continue;
				}else if(!escaped&&canRead&&"}".equals(t)){
					canRead = false;
					els.add(one.toString());
					one = new StringBuffer();
				}
				if(canRead)one.append(t);
			}
		}
		return els;
	}
}
