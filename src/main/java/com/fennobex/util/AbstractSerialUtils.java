/*
 * XML serialization helpers. toXML writes any object through XStream, while xmlEncode and
 * xmlDecode make a java.beans round trip over bytes, with string forms in UTF-8. In the java.beans
 * methods, failures are printed and reported as a null result instead of being thrown.
 */
package com.fennobex.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

abstract class AbstractSerialUtils {
	/**
	 * One XStream instance, with a DOM-based driver, is built once and shared by all calls.
	 */
	private final static XStream xStream = new XStream(new DomDriver());;
	
	public static String toXML(Object obj) {
	    return xStream.toXML(obj);
	}
	
	public static byte[] xmlEncode(Object bean){
		try {
			ByteArrayOutputStream o = new ByteArrayOutputStream();
	    	XMLEncoder xe = new XMLEncoder(o);
			xe.writeObject(bean);
			xe.flush();
			// The encoder is closed before the bytes are taken because closing finishes the XML
			// document.
			xe.close();
			return o.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static String xmlEncode2Str(Object bean){
		// XMLEncoder writes UTF-8
		return new String(xmlEncode(bean), StandardCharsets.UTF_8);
	}
	
	public static Object xmlDecode(byte[] b){
		try {
			ByteArrayInputStream in=new ByteArrayInputStream(b);
			XMLDecoder   xd=new   XMLDecoder   (in);
			// Only the first object in the stream is read.
			return xd.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	public static Object xmlDecode(String s){
		try {
			// The text is encoded as UTF-8, the same encoding xmlEncode2Str decodes with.
			return xmlDecode(s.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
}
