/*
 * Holds an optional start and end date and turns them into comparison text for a named field.
 * getBetween and getBetween_ToDate choose BETWEEN, >= or <= based on which ends are null. They
 * differ only in wrapping each date with TextFormat.enclose or enclose_todate. getCondition and
 * getCondition_ToDate put the field name in front, with " AND " before it if asked. When both ends
 * are null, every method returns an empty string.
 */
package com.fennobex.domain;

import com.fennobex.util.TextFormat;

import java.io.Serializable;
import java.util.Date;

/**
 * 时间范围类
 */
public class DatePair implements Serializable
{
    private Date start;
    private Date end;

    public DatePair()
    {
        // Uses the single date from TextFormat.getDate() as both start and end.
        this(TextFormat.getDate());
    }

    public DatePair(Date start, Date end)
    {
        this.start = start;
        this.end = end;
    }

    public DatePair(String day)
    {
        // The parsed date is used for both ends, so start equals end.
        this(TextFormat.parseDate(day));
    }

    public DatePair(Date day)
    {
        this(day, day);
    }

    public DatePair(String start, String end)
    {
        // Each string is parsed by TextFormat.parseDate whatever its length. A null argument
        // throws NullPointerException.
        this.start = (start.length() == 8) ? TextFormat.parseDate(start) : TextFormat.parseDate(start);
        this.end = (end.length() == 8) ? TextFormat.parseDate(end) : TextFormat.parseDate(end);
    }

    public Date getStart()
    {
        return this.start;
    }

    public void setStart(Date d)
    {
        this.start = d;
    }

    public Date getEnd()
    {
        return this.end;
    }

    public void setEnd(Date d)
    {
        this.end = d;
    }

    public String getBetween()
    {
        String s = "";
        if (start == null && end == null)
        {
            s = "";
        }
        else if (start == null)
        {
            // With only the end set, the text is "<=" followed by the wrapped date with no leading
            // space, while the BETWEEN form starts with a space.
            s = new StringBuffer().append("<=").append(TextFormat.enclose(this.end)).toString();
        }
        else if (end == null)
        {
            s = new StringBuffer().append(">=").append(TextFormat.enclose(this.start)).toString();
        }
        else
        {
            // With both ends set, the result is " BETWEEN x AND y", where each date is wrapped by
            // TextFormat.enclose.
            s = new StringBuffer().append(" BETWEEN ").append(TextFormat.enclose(this.start)).append(" AND ").append(TextFormat.enclose(this.end)).toString();
        }
        return s;
    }

    //返回between ... and ...
    //若只有start返回 >=...
    //若只有end 返回 <=
    public String getBetween_ToDate()
    {
        String s = "";
        if (start == null && end == null)
        {
            s = "";
        }
        else if (start == null)
        {
            s = new StringBuffer().append("<=").append(TextFormat.enclose_todate(this.end)).toString();
        }
        else if (end == null)
        {
            s = new StringBuffer().append(">=").append(TextFormat.enclose_todate(this.start)).toString();
        }
        else
        {
            s = new StringBuffer().append(" BETWEEN ").append(TextFormat.enclose_todate(this.start)).append(" AND ").append(TextFormat.enclose_todate(this.end)).toString();
        }
        return s;
    }

    //返回 and fieldName between ... and...
    //若start,end都没值为空串。若只有start返回 and fieldName >= ...
    //若只有end 返回and fieldName  <=...
    //若start,end都有值返回and fieldName BETWEEN start AND end
    public String getCondition(String fieldName, boolean and_)
    {
        String con = "";
        if (start == null && end == null)
        {
            // Repeats getBetween's both-null check so that an empty range gets no " AND " prefix.
            con = "";
        }
        else
        {
            // The field name is joined directly to getBetween's text. For fieldName "d" with only
            // a start, the result is " AND d>=" plus the wrapped date; with both ends, " AND d
            // BETWEEN ... AND ...".
            con = new StringBuffer().append((and_ ? " AND " : "")).append(fieldName).append(getBetween()).toString();
        }
        return con;
    }

    //返回 and fieldName between ... and...
    //若start,end都没值 为空串。若只有start 返回 and fieldName >= ...
    //若只有end 返回and fieldName  <=...
    //start,end都有值返回and fieldName BETWEEN start AND end
    public String getCondition_ToDate(String fieldName, boolean and_)
    {
        String con = "";
        if (start == null && end == null)
        {
            con = "";
        }
        else
        {
            // Same as getCondition, but the dates are wrapped by enclose_todate.
            con = new StringBuffer().append((and_ ? " AND " : "")).append(fieldName).append(getBetween_ToDate()).toString();
        }
        return con;
    }

    public String getCondition(String fieldName)
    {
        // Defaults to the " AND " prefix, for appending after an existing condition.
        return getCondition(fieldName, true);
    }

    public String getCondition_ToDate(String fieldName)
    {
        return getCondition_ToDate(fieldName, true);
    }
}
