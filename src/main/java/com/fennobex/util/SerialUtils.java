package com.fennobex.util;

public class SerialUtils extends AbstractSerialUtils {
	
	public static String toJson(Object obj) {
		throw new RuntimeException("14版暂时没有实现");
	}
}
