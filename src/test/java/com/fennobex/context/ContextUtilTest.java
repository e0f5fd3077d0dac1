/*
 * Checks that ContextUtil keeps a separate service session for each thread.
 */
package com.fennobex.context;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class ContextUtilTest
{
    /**
     * The proxy answers every method with id, so getId returns it.
     */
    static ServiceSession session(String id)
    {
        return (ServiceSession) Proxy.newProxyInstance(ServiceSession.class.getClassLoader(),
            new Class[] { ServiceSession.class }, (p, m, a) -> id);
    }

    @Test
    public void eachThreadSeesItsOwnSession() throws Exception
    {
        ServiceSession s = session("main");
        ContextUtil.setServiceSession(s);
        Object[] seen = new Object[2];
        Thread t = new Thread(() -> {
            seen[0] = ContextUtil.getServiceSession();
            ContextUtil.setServiceSession(session("t"));
            seen[1] = ContextUtil.getServiceSession().getId();
        });
        t.start();
        t.join();
        // The new thread starts with no session, because the main thread's value is not inherited.
        // Setting its own session leaves the main thread's untouched.
        assertNull(seen[0]);
        assertEquals("t", seen[1]);
        assertSame(s, ContextUtil.getServiceSession());
        assertEquals("main", ContextUtil.getServiceSession().getId());
        // Cleared so that later tests on this thread start without a session.
        ContextUtil.setServiceSession(null);
    }
}
