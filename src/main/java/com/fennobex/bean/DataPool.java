/*
 * Caches single beans and query results. beans maps each key to a bean and may load misses through
 * the Finder. scopes maps a query condition to the ordered list of keys it returned. putResult
 * stores each bean under the key the finder derives and records the key list for the condition;
 * getResult rebuilds the list from those keys. The two pools have separate timeouts, so a
 * condition can expire before or after its beans.
 */
package com.fennobex.bean;

import java.util.ArrayList;
import java.util.List;

/*
 * 高速缓存数据
 */

public class DataPool
{
    private BeanPool beans;
    private BeanPool scopes;

    public DataPool(Finder finder)
    {
        this(finder, CachedBean.TIMEOUT);
    }

    public DataPool(Finder finder, int timeout)
    {
        this(finder, timeout, timeout);
    }

    //finder为选定bean的获取途径。如果为null，则表示不可查询。
    public DataPool(Finder finder, int beanTimeout, int conditionTimeout)
    {
        this.beans = new BeanPool(finder);
        // This pool has no finder, so a missing or expired condition cannot be rebuilt; it is only
        // reported as absent.
        this.scopes = new BeanPool();

        this.setBeanTimeoutSeconds(beanTimeout);
        this.setConditionTimeoutSeconds(conditionTimeout);
    }

    //根据主键从池中取bean，取不到再根据主键查询
    public Object get(Object key)
    {
        return this.beans.get(key);
    }

    public int getBeanTimeoutSeconds()
    {
        return this.beans.getTimeoutSeconds();
    }

    public int getConditionTimeoutSeconds()
    {
        return this.scopes.getTimeoutSeconds();
    }

    public List getResult(Object condition)
    {
        // Null means the condition was never stored or its key list has expired. The caller must
        // query again and call putResult.
        List resultKeys = this.gutCondition(condition);
        if (resultKeys == null)
        {
            return null;
        }
        else
        {
            List lst = new ArrayList();
            for (int i = 0, n = resultKeys.size(); i < n; i++)
            {
                Object key = resultKeys.get(i);
                // Each key goes through beans.get, so an expired bean is reloaded by the finder.
                // If loading fails, that position holds null, and the list stays as long as the
                // key list.
                lst.add(this.beans.get(key));
            }
            return lst;
        }
    }

    public void put(Object key, Object bean)
    {
        this.beans.putBean(key, bean);
    }

    public void putResult(Object condition, List list)
    {
        this.putResult(condition, list.toArray());
    }
    public void putResult(Object condition, Object[] array)
    {
        List resultKeys = new ArrayList();
        for (int i = 0; i < array.length; i++)
        {
            // Needs the finder given to the constructor. The key it returns is used both as the
            // bean's cache key and as the entry in the condition's key list. putBean skips a null
            // key, but the key list still records it.
            Object key = this.beans.getFinder().getKey(array[i]);
            this.beans.putBean(key, array[i]);
            resultKeys.add(key);
        }
        this.putCondition(condition, resultKeys);
    }

    public void setBeanTimeoutSeconds(int seconds)
    {
        this.beans.setTimeoutSeconds(seconds);
    }

    public void setConditionTimeoutSeconds(int seconds)
    {
        this.scopes.setTimeoutSeconds(seconds);
    }

    public void setTimeoutSeconds(int seconds)
    {
        this.beans.setTimeoutSeconds(seconds);
        this.scopes.setTimeoutSeconds(seconds);
    }

    /**
     * Uses getBean rather than get because scopes has no finder; an expired key list is removed
     * and null is returned.
     */
    protected List gutCondition(Object condition)
    {
        return (List) this.scopes.getBean(condition);
    }

    protected void putCondition(Object condition, List resultKeys)
    {
        this.scopes.putBean(condition, resultKeys);
    }
}
