/*
 * Serializable value of a role's id, number and name, fixed at construction with getters only;
 * OpUser holds one per operator.
 */
package com.fennobex.domain;

import java.io.Serializable;

/**
 * 角色类
 */

public class Role
implements Serializable
{
    private Integer id;
    private String no;
    private String name;
    
    public Role(Integer id, String no, String name)
    {
        this.id = id;
        this.no = no;
        this.name = name;
    }
  
    public Integer getId()
    {
        return this.id;
    }
  
    public String getNo()
    {
        return this.no; 
    }
  
    public String getName()
    {
        return this.name; 
    }
}
