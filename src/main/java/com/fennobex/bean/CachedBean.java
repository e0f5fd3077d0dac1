/*
 * Wraps a value with the time it was last set, so callers can check its age against a limit in
 * seconds.
 */
package com.fennobex.bean;

import java.io.Serializable;

/**
 * 带时间戳的缓存数据，可按秒数判断是否过期
 */

public class CachedBean implements Serializable
{
    public static final int TIMEOUT = 1 * 60; //保存60秒

    private Object bean;
    /**
     * setBean resets this, so replacing the value restarts the age.
     */
    private long timeStamp = System.currentTimeMillis();

    public CachedBean(Object bean)
    {
        super();
        this.setBean(bean);
    }

    public Object getBean()
    {
        return bean;
    }

    public void setBean(Object data)
    {
        this.bean = data;
        this.timeStamp = System.currentTimeMillis();
    }

    public long getTimeStamp()
    {
        return this.timeStamp;
    }

    public boolean isTimeout()
    {
        return this.isTimeout(TIMEOUT);
    }

    public boolean isTimeout(int timeoutSeconds)
    {
        // Uses strictly greater: with 60 seconds, an entry aged exactly 60000 ms is still valid
        // and one aged 60001 ms has expired.
        return (System.currentTimeMillis() - this.timeStamp) > timeoutSeconds * 1000;
    }
}
