/*
 * Checks that BeanPool caches what a Finder returns and fetches again for null or expired entries.
 * Also checks that DataPool keeps results as keys and rebuilds the beans from the pool.
 */
package com.fennobex.bean;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class PoolTest
{
    /**
     * Counts Finder calls; JUnit builds a new instance per test, so each test starts at zero.
     */
    int calls;
    Finder f = new Finder()
    {
        public Object findByKey(Object key)
        {
            calls++;
            // Returns null for "x" and "v" plus the key otherwise; getKey strips the first
            // character, so "v1" maps back to key "1".
            return "x".equals(key) ? null : "v" + key;
        }

        public Object getKey(Object pojo)
        {
            return ((String) pojo).substring(1);
        }
    };

    @Test
    public void beanPoolCachesAndRefetchesExpired() throws Exception
    {
        BeanPool p = new BeanPool(f);
        assertEquals("v1", p.get("1"));
        assertEquals("v1", p.get("1"));
        assertEquals(1, calls);
        p.get("x");
        assertNull(p.get("x"));
        // Both "x" lookups reach the Finder, so a null result is not cached.
        assertEquals(3, calls);
        p.setTimeoutSeconds(0);
        Thread.sleep(5);
        assertEquals("v1", p.get("1"));
        assertEquals(4, calls);
        assertNull(new BeanPool().get("1"));
    }

    @Test
    public void dataPoolResults() throws Exception
    {
        DataPool d = new DataPool(f);
        assertNull(d.getResult("c"));
        d.putResult("c", Arrays.asList("v2", "v1", "v2"));
        assertEquals(Arrays.asList("v2", "v1", "v2"), d.getResult("c"));
        // putResult filled the bean pool, so reading the result needs no Finder call.
        assertEquals(0, calls);
        d.setBeanTimeoutSeconds(0);
        Thread.sleep(5);
        assertEquals(Arrays.asList("v2", "v1", "v2"), d.getResult("c"));
        // After the beans expire, each distinct key is fetched once: "2" and "1" give two calls
        // even though "v2" appears twice, and order and duplicates survive.
        assertEquals(2, calls);
        d.setTimeoutSeconds(0);
        Thread.sleep(5);
        assertNull(d.getResult("c"));
    }
}
