/*
 * Describes an organisation unit by number, name, tree number and type; the type constants are
 * GT_MEMBER and GT_BRANCH. equals and hashCode use only the number, compared without regard to
 * case, so name, treeNo and type can change without affecting them.
 */
package com.fennobex.domain;

import java.io.Serializable;
import java.util.Locale;

/**
 * 组织机构类，包含多级机构
 */

public class Group
implements Serializable
{
    public static final int GT_MEMBER = 0;
    public static final int GT_BRANCH = 1;
    private String name;
    private String no;
    /**
     * The constructor does not set this; it stays null until setTreeNo and prints as "null" in
     * toString.
     */
    private String treeNo;
    /**
     * A default that the only constructor always overwrites with its type argument.
     */
    private int type = GT_MEMBER;
    
    public Group(String no, String name, int type)
    {
        this.no = no;
        this.name = name;
        this.type = type;
    }
    
    public boolean equals(Object o)
    {
        if (o != null && o instanceof Group)
        {
            Group g = (Group)o;
            // Reads the other group's number first, so it must not be null; "g01" and "G01" count
            // as equal.
            return g.getNo().equalsIgnoreCase(no);
        }
        else
        {
            return false;
        }
    }
  
    public String getName()
    {
        return this.name; 
    }   
  
    public String getNo()
    {
        return this.no; 
    }
  
    public String getTreeNo()
    {
        return this.treeNo;
    }
  
    public int getType()
    {
        return this.type;
    }
  
    public int hashCode()
    {
        // no must be non-null here as well. Upper-cased so that it agrees with equals.
        return this.no.toUpperCase(Locale.ROOT).hashCode();
    }
  
    public void setName(String name)
    {
        this.name = name; 
    }
  
    public void setNo(String no)
    {
        // Changing the number changes equals and hashCode, so do not change it while the group is
        // a key in a hash collection.
        this.no = no;
    }
  
    public void setTreeNo(String treeNo)
    {
        this.treeNo = treeNo;
    }
  
    public void setType(int type)
    {
        this.type = type; 
    }
    
    public String toString()
    {
        // Produces "{no,name,treeNo[type]}", for example "{01,Sales,null[0]}".
        return new StringBuffer().append("{").append(no).append(",").append(name).append(",").append(treeNo).append("[").append(type).append("]}").toString();
    }
}
