/*
 * Serializable value holding an operator's id, number, name, group and role. All are set once in
 * the constructor and exposed only through getters, so an instance never changes after creation.
 */
package com.fennobex.domain;

import java.io.Serializable;

/**
 * 操作员类：用户、所属机构与角色
 */

public class OpUser
implements Serializable
{
    private Integer id;
    private String no;
    private String name;
    private Group group;
    private Role role;
    
    public OpUser(Integer id, String no, String name, Group group, Role role)
    {
        this.id = id;
        this.no = no;
        this.name = name;
        this.group = group;
        this.role = role;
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
  
    public Group getGroup()
    {
        return this.group;
    }
  
    public Role getRole()
    {
        return this.role;
    }
}
