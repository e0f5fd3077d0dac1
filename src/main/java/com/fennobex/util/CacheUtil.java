/*
 * A static wrapper around the default whirlycott cache, which is fetched once when the class
 * loads. If that fetch fails, the error is logged and defaultCache stays null, and every method
 * then fails with NullPointerException.
 */
package com.fennobex.util;

import com.whirlycott.cache.Cache;
import com.whirlycott.cache.CacheException;
import com.whirlycott.cache.CacheManager;

import org.apache.log4j.Logger;

public class CacheUtil {

	private static Logger logger = Logger.getLogger(CacheUtil.class);
	private static Cache defaultCache = null;

	static {
		try {
			defaultCache = CacheManager.getInstance().getCache();
		} catch (CacheException e) {
			logger.error("拿不到默认缓存 缓存出错",e);
		} catch (Exception e) {
			logger.error("缓存出错", e);
		}
	}

	public static void add(Object key, Object value, long seconds) {
		// Seconds are converted to milliseconds for the store call. For example, 30 becomes 30000.
		defaultCache.store(key, value, seconds * 1000);
	}

	public static void add(Object key, Object value) {
		defaultCache.store(key, value);
	}

	public static Object get(Object key) {
		return defaultCache.retrieve(key);
	}

	public static Object remove(Object key) {
		return defaultCache.remove(key);
	}
	public static int size(){
		return defaultCache.size();
	}
	public static void clear(){
		defaultCache.clear();
	}
}
