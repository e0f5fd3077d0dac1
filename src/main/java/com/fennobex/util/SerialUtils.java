/*
 * Turns objects into JSON text with one XStream, built once at class load, whose JSON driver makes
 * toXML write JSON.
 */
package com.fennobex.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.json.JsonHierarchicalStreamDriver;

public class SerialUtils extends AbstractSerialUtils {
	private final static XStream jsonStream = new XStream(new JsonHierarchicalStreamDriver());
	
	public static String toJson(Object obj) {
		return jsonStream.toXML(obj);
	}
}
