/*
 * Checks the static CacheUtil store; it is shared across tests, so each test starts from a clear
 * or unused key.
 */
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
		// remove returns the value it took out.
		assertEquals("2", CacheUtil.remove("b"));
		assertNull(CacheUtil.get("b"));
		CacheUtil.clear();
		assertEquals(0, CacheUtil.size());
	}

	@Test
	public void entryWithLifetimeExpires() throws Exception {
		CacheUtil.add("t", "v", 1);
		assertEquals("v", CacheUtil.get("t"));
		long end = System.currentTimeMillis() + 10000;
		// Polls every 100 ms for up to 10 s instead of sleeping a fixed time, so the test ends as
		// soon as the entry expires.
		while (CacheUtil.get("t") != null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertNull(CacheUtil.get("t"));
	}
}
