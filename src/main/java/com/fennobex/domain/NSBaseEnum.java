/*
 * Registers code and description pairs, through create, in a registry shared by the whole class,
 * and finds them by code. get trims and upper-cases the text before reading enumMap, but create
 * stores the code exactly as given. So only codes created in upper case without surrounding spaces
 * can be found again. The inlist helpers test membership either directly by code or, for string
 * lists, by resolving each entry through the registry first.
 */
package com.fennobex.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 元列举类（静态创建的元素）
 */
public class NSBaseEnum implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * Static and shared by all callers; create adds entries and nothing removes them. The list
     * keeps creation order and duplicates, while the map keeps the last entry created for each
     * code.
     */
    static final List enumList = new ArrayList();//所有已创建的元列举
    static final Map enumMap = new HashMap();//所有元列举的Map

    private String code;
    private String desc;

    public NSBaseEnum(String code, String desc)
    {
        this.code = code;
        this.desc = desc;
    }

    public String getCode()
    {
        return this.code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getDesc()
    {
        return this.desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    //按code比较
    public boolean equals(Object obj)
    {
        // Only code is compared; null or another type is not equal.
        if (!(obj instanceof NSBaseEnum))
        {
            return false;
        }
        NSBaseEnum o = (NSBaseEnum) obj;
        // Case-sensitive, unlike the lookup in get. A null code on this object throws
        // NullPointerException.
        return code.equals(o.getCode());
    }

    public int hashCode()
    {
        // Consistent with equals, since equal codes give equal hashes.
        return code == null ? 0 : code.hashCode();
    }

    public String toString()
    {
        return new StringBuffer().
        append("[").append(code).append("-").append(desc).append("]").
        toString();
    }

    public static NSBaseEnum get(String value)
    {
        if (value == null || value.length() < 1)
        {
            return null;
        }
        // Example: get(" ab ") looks up "AB". It finds an object created with code "AB" but not
        // one created with "ab".
        String key = value.trim().toUpperCase();
        return (NSBaseEnum) enumMap.get(key);
    }

    public static boolean inlist(NSBaseEnum ne, NSBaseEnum[] list)
    {
        for (int i = 0; i < list.length; i++)
        {
            if (list[i].code.equals(ne.code))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean inlist(String vCode, NSBaseEnum[] list)
    {
        for (int i = 0; i < list.length; i++)
        {
            if (list[i].code.equals(vCode))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean inlist(String vCode, String list)
    {
        // Splits on whitespace, not commas.
        StringTokenizer st = new StringTokenizer(list);
        while (st.hasMoreTokens())
        {
            String code = st.nextToken();
            NSBaseEnum ne = NSBaseEnum.get(code);
            // A token matches only if it names a registered object whose code equals vCode
            // exactly. With "AB" registered, inlist("AB", "ab cd") is true and inlist("ab", "ab
            // cd") is false.
            if (ne != null && ne.code.equals(vCode))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean inlist(String code, String[] list)
    {
        for (int i = 0; i < list.length; i++)
        {
            NSBaseEnum ne = NSBaseEnum.get(list[i]);
            if (ne != null && ne.code.equals(code))
            {
                return true;
            }
        }
        return false;
    }

    public static Iterator iterator()
    {
        return enumList.iterator();
    }

    public static int size()
    {
        return enumList.size();
    }

    public static NSBaseEnum create(String code, String desc)
    {
        NSBaseEnum o = new NSBaseEnum(code, desc);
        enumList.add(o);
        // Creating a code again replaces its map entry but adds a second list entry, and size
        // counts both.
        enumMap.put(code, o);
        return o;
    }
}
