/*
 * Pairs a code with a name. equals and hashCode compare the "{code,name}" text from toString
 * without regard to case, so both fields count. compareTo orders by code alone.
 */
package com.fennobex.domain;

import java.util.Locale;

/**
 * 编码类：代码与名称
 */
public class CodeName implements Code
{
    private String code = null;
    private String name = null;

    public CodeName()
    {
    }

    public CodeName(String code, String name)
    {
        this.code = code;
        this.name = name;
    }

    //返回某个代码值
    public String getCode()
    {

        return this.code;
    }

    //设置某个代码值
    public void setCode(String sCode)
    {
        this.code = sCode;
    }

    //获取已经设置的名称
    public String getName()
    {
        return this.name;
    }

    //设置名称
    public void setName(String sName)
    {
        this.name = sName;
    }

    //比较两个对象
    public boolean equals(Object obj)
    {
        if (obj == null || !(obj instanceof CodeName))
        {
            return false;
        }
        else
        {
            CodeName c = (CodeName) obj;
            // Example: {A,x} equals {a,X} but not {A,y}. Null fields print as "null", so two nulls
            // match.
            return c.toString().equalsIgnoreCase(this.toString());
        }
    }

    public int hashCode()
    {
        // Upper-casing with Locale.ROOT gives objects that are equal ignoring case the same hash.
        String s = this.toString().toUpperCase(Locale.ROOT); //与equals一致，不分大小写
        return s.hashCode();
    }

    //比较两个CodeName元素，如果相等则返回0，
    //如果第一个元素大于第二个元素，返回正整数；小于则返回负整数
    public int compareTo(Object o)
    {
        if (o == null || !(o instanceof CodeName))
        {
            // If the other object is null or not a CodeName, this one is treated as greater.
            return 1;
        }
        else
        {
            CodeName c = (CodeName) o;
            // Null codes sort first. Two null codes compare as 0 whatever their names, so
            // compareTo can return 0 for objects that equals treats as different.
            if (this.getCode() == null && c.getCode() == null)
            {
                return 0;
            }
            else if (this.getCode() == null)
            {
                return -1;
            }
            else if (c.getCode() == null)
            {
                return 1;
            }
            else
            {
                // Case-sensitive String order, unlike equals, so "B" sorts before "a".
                return this.getCode().compareTo(c.getCode());
            }
        }
    }

    public String toString()
    {
        return new StringBuffer().append("{").append(code).append(",").append(name).append("}").toString();
    }
}
