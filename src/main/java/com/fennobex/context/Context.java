package com.fennobex.context;

import java.io.Serializable;
import java.util.Map;
import java.util.Properties;

/**
 * Extends Serializable, so implementations are meant to be written out. The attributes they hold
 * then need to be serializable as well.
 */
public interface Context extends Serializable
{
    /**
     * 向此服务会话上下文中增加一组属性。
     * 
     * @param props 属性列表。对已经存在相同key的属性将会覆盖。
     */
    public void addProperties(Properties props);

    /**
     * 从上下文中获取指定的对象。
     * 
     * @param id 对象的id
     * @return 指定的对象
     */
    public Object getAttribute(Object id);

    /**
     * 取得ServiceSession中所有的属性。
     * 
     * @return 所有的属性
     */
    public Map getAttributes();

    /**
     * 删除上下文中的所有属性。
     */
    public void removeAllAttributes();

    /**
     * 从上下文中删除一个对象。
     * 
     * @param id 对象的id
     */
    public void removeAttribute(Object id);

    public void reset();

    /**
     * 向上下文中增加一个对象。
     * 
     * @param id 对象的id
     * @param attr 对象
     */
    public void setAttribute(Object id, Object attr);
}
