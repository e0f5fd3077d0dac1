package com.fennobex.bean;

/**
 * 查询类：根据主键值查询pojo
 */

public interface Finder
{
    /**
     * 根据主键查询对应的对象。
     * @param key 主键
     * @return Object
     */
    public Object findByKey(Object key);

    //根据传入的对象Pojo，获得对应的主键值
    public Object getKey(Object pojo);
}
