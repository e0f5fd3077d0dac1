/*
 * Caches beans by key as CachedBean entries that expire after timeoutSeconds, and can load misses
 * through an optional Finder. get reads through getBean, which drops an expired entry when it sees
 * one, and on a miss asks the finder and stores the result with putBean. With a null finder the
 * pool is only an expiring cache.
 */
package com.fennobex.bean;

import java.util.HashMap;
import java.util.Map;

/*
 * 高速缓存Bean的对象池
 */

public class BeanPool
{
    private Finder finder ;
    private Map pool;
    /**
     * Defaults to 60 seconds. Entries are checked against the current value when read, so a change
     * also applies to entries already stored.
     */
    private int timeoutSeconds = CachedBean.TIMEOUT;

    public Finder getFinder()
    {
        return this.finder;
    }

    public BeanPool()
    {
        // Leaves finder null, so get never loads a missing bean.
        pool=new HashMap();
    }

    public BeanPool(Finder finder)
    {
        this(new HashMap(), finder);
    }

    //finder为选定bean的获取途径。如果为null，则表示不可查询。
    public BeanPool(Map map, Finder finder)
    {
        this.setPool(map);
        this.setFinder(finder);
    }

    //根据主键从池中取bean，取不到再根据主键查询
    public Object get(Object key)
    {
        Object bean = this.getBean(key);
        if (bean == null && this.finder != null)
        {
            // putBean skips a null result, so a key the finder cannot resolve is queried again on
            // every call.
            bean = this.finder.findByKey(key);
            this.putBean(key, bean);
        }

        return bean;
    }

    public Object getBean(Object key)
    {
        // Every value in the map must be a CachedBean, including values in a map passed to
        // setPool.
        CachedBean cb = (CachedBean) this.getPool().get(key);
        Object bean = null;
        if (cb != null)
        {
            if (cb.isTimeout(this.getTimeoutSeconds()))
            {
                // Expired entries are removed only when read, so an entry that is never read stays
                // in the map.
                this.getPool().remove(key);
            }
            else
            {
                bean = cb.getBean();
            }
        }
        return bean;
    }

    public int getTimeoutSeconds()
    {
        return this.timeoutSeconds;
    }

    public void putBean(Object key, Object bean)
    {
        if (bean != null && key != null)
        {
            // The new CachedBean restarts the expiry clock for this key.
            this.getPool().remove(key); //先删除原缓存。
            this.getPool().put(key, new CachedBean(bean));
        }
    }

    public void setFinder(Finder finder)
    {
        this.finder = finder;
    }

    public void setPool(Map pool)
    {
        // The given map is stored and used as is.
        this.pool = pool;
    }

    public void setTimeoutSeconds(int timeoutSeconds)
    {
        this.timeoutSeconds = timeoutSeconds;
    }

    protected Map getPool()
    {
        return this.pool;
    }
}
