/*
 * Contract for serializable, comparable items that expose a code and a name.
 */
package com.fennobex.domain;

import java.io.Serializable;

/**
 * 编码类接口
 */
public interface Code extends Serializable, Comparable
{
    public String getCode();

    public String getName();
}
