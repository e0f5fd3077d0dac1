/*
 * Splits a string on a fixed delimiter at construction and returns the pieces by index; the
 * default delimiter is a comma.
 */
package com.fennobex.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按分隔符拆分的字符串字段列表
 */
public class StringRecord implements Serializable
{
    private String delimitor;
    private List fields = new ArrayList();
    private String text;

    public StringRecord(String str)
    {
        this(str, ",");
    }
    
    public StringRecord(String str, String delimitor)
    {
        this.text = str;
        this.delimitor = delimitor;
        this.build();
    }

    public int getFiledCount()
    {
        return this.fields.size();
    }

    public String getValue(int index)
    {
        // index must be below getFiledCount, or List.get throws IndexOutOfBoundsException.
        return (String)this.fields.get(index);
    }

    //返回去空格后的数据，没数据则返回null
    public String getValueTrim(int index)
    {
        String ret = this.getValue(index);
        return ret != null ? ret.trim() : ret;
    }

    protected void build()
    {
        this.fields.clear();
        int loc1 = 0;
        int loc2 = 0;
        do
        {
            loc2 = this.text.indexOf(this.delimitor, loc1);
            // When no delimiter is left, loc2 is -1 and the rest of the text becomes the last
            // field. "a,,b" gives "a", "" and "b"; "a," gives "a" and ""; an empty text gives one
            // empty field.
            String value = loc2 >= loc1 ? this.text.substring(loc1, loc2) : text.substring(loc1);
            this.fields.add(value);
            // Skips the whole delimiter, so delimiters of several characters work. After the last
            // field loc2 is -1, which ends the loop.
            loc1 = loc2 + this.delimitor.length();
        }
        while (loc2 >= 0);
    }
}
