package com.fennobex.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class CacheUtilTest {
	@Test
	public void storesAndClears() {
		CacheUtil.clear();
		CacheUtil.add("a", "1");
		CacheUtil.add("b", "2");
		assertEquals("1", CacheUtil.get("a"));
		assertEquals(2, CacheUtil.size());
		assertEquals("2", CacheUtil.remove("b"));
		assertNull(CacheUtil.get("b"));
		CacheUtil.clear();
		assertEquals(0, CacheUtil.size());
	}
}
