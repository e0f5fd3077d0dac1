/*
 * Keeps an ordered list of ids that allows duplicates and drops nulls, and converts it to int
 * arrays, Integer arrays or comma-separated text. Each id keeps the type it was added with. The
 * int and Integer paths store Integers; add(Object), which the String[] constructor calls, stores
 * the object unchanged. The Integer accessors cast every element, so they need a set that holds
 * only Integers.
 */
package com.fennobex.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Integer主键集合
 */
public class IDSet implements Serializable
{
    private List list = new ArrayList();

    public IDSet()
    {
    }

    public IDSet(Integer[] s)
    {
        this.add(s);
    }

    public IDSet(int[] s)
    {
        if (s != null)
        {
            for (int i = 0; i < s.length; i++)
            {
                this.add(s[i]);
            }
        }
    }

    public IDSet(String[] s)
    {
        if (s != null)
        {
            for (int i = 0; i < s.length; i++)
            {
                // s[i] is a String, so this call resolves to add(Object) and stores the text
                // unchanged, not as an Integer.
                this.add(s[i]);
            }
        }
    }

    public IDSet(IDSet another)
    {
        this.add(another);
    }

    public void add(Integer[] set)
    {
        // add(Integer) skips null elements. The array itself is not checked for null here, unlike
        // in the int[] and String[] constructors.
        for (int i = 0; i < set.length; i++)
        {
            this.add(set[i]);
        }
    }

    public void add(IDSet another)
    {
        for (int i = 0; i < another.size(); i++)
        {
            // Reads through getINT, so the other set must hold only Integers.
            add(another.getINT(i));
        }
    }

    public void add(int id)
    {
        this.add(new Integer(id));
    }

    public void add(Integer id)
    {
        if (id != null)
        {
            this.list.add(id);
        }
    }

    public void add(Object id)
    {
        if (id != null)
        {
            this.list.add(id);
        }
    }

    public Object get(int index)
    {
        return this.list.get(index);
    }

    public int getInt(int index)
    {
        Integer i = (Integer) this.list.get(index);
        return i.intValue();
    }

    public Integer getINT(int index)
    {
        return (Integer) this.list.get(index);
    }

    public int[] getInts()
    {
        Integer[] ids = this.getINTs();
        int[] r = new int[ids.length];
        for (int i = 0; i < r.length; i++)
        {
            r[i] = ids[i].intValue();
        }
        return r;
    }

    public Integer[] getINTs()
    {
        Integer[] ret = new Integer[this.list.size()];
        // Copying into an Integer array throws ArrayStoreException if any element is not an
        // Integer.
        this.list.toArray(ret);
        return ret;
    }

    public String getString()
    {
        StringBuffer s = new StringBuffer();
        for (Iterator it = this.list.iterator(); it.hasNext();)
        {
            if (s.length() > 0)
            {
                s.append(',');
            }
            // Joins with commas and no spaces: ids 3, 7, 9 give "3,7,9", and an empty set gives
            // "".
            s.append(it.next().toString());
        }
        return new String(s);
    }

    public void remove(int id)
    {
        // Boxing makes List.remove(Object) run, so remove(5) deletes the first element equal to 5,
        // not the element at index 5.
        this.remove(new Integer(id));
    }

    public void remove(Integer id)
    {
        // Removes only the first match; duplicates stay.
        this.list.remove(id);
    }

    public void remove(Object id)
    {
        this.list.remove(id);
    }

    public void reset()
    {
        this.list.clear();
    }

    public int size()
    {
        return this.list.size();
    }

    public int getSize()
    {
        return this.size();
    }

    public void toArray(Object[] ret)
    {
        // Follows List.toArray(Object[]). The array is filled only if it has at least size()
        // slots; otherwise the list goes into a new array that is not returned.
        this.list.toArray(ret);
    }
}
