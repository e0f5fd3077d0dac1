package com.fennobex.domain;

import java.io.Serializable;

/**
 * 编码类接口
 */
public abstract interface Code extends Serializable, Comparable
{
    /**
     * A code paired with a display name, comparable for sorting.
     */
    public abstract String getCode();

    public abstract String getName();
}
