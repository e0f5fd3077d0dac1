/*
 * Keeps one ServiceSession per thread. getServiceSession returns null on a thread that never
 * called setServiceSession.
 */
package com.fennobex.context;

/**
 * 应用上下文实用类，按线程保存ServiceSession
 */

public class ContextUtil
{
    /**
     * A value stays with its thread until it is replaced.
     */
    private static ThreadLocal serviceSession = new ThreadLocal();

    public static void setServiceSession(ServiceSession serviceSession)
    {
        ContextUtil.serviceSession.set(serviceSession);
    }

    public static ServiceSession getServiceSession()
    {
        return (ServiceSession) ContextUtil.serviceSession.get();
    }
}
