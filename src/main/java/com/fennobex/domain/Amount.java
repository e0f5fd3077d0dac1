/*
 * Holds a money amount as a whole number of cents in a long and converts it to and from double,
 * BigDecimal, String and grouped text. The arithmetic methods change this object and return it for
 * chaining, so use toAmount or the copy constructor to keep the original. Each input is rounded to
 * cents once, when it enters.
 */
package com.fennobex.domain;

import com.fennobex.util.TextFormat;

import java.io.Serializable;
import java.math.BigDecimal;

/*
 * 金额类，以分为单位保存
 */

public class Amount implements Serializable
{
    /**
     * Cents: 12.34 is stored as 1234.
     */
    private long value;

    public Amount()
    {
        this.value = 0;
    }

    public Amount(Amount another)
    {
        value = another.value;
    }

    public Amount(BigDecimal v)
    {
        // Goes through double, so multi100 rounds a BigDecimal to cents; null becomes zero.
        this((v == null) ? 0 : v.doubleValue());
    }

    public Amount(double v)
    {
        this.value = multi100(v);
    }
    
    public double getValue(){
        return doubleValue();
    }

    public Amount(Double v)
    {
        this.value = (v == null) ? 0 : Math.round(v.doubleValue()*100);
    }

    public Amount(String v)
    {
        // Null or empty text counts as "0.00". Other text must parse as a Double, or
        // NumberFormatException is thrown.
        this(new Double((v != null && v.length() >= 1) ? v : "0.00"));
    }

    public Amount add(Amount another)
    {
        this.value = this.value + another.value;
        return this;
    }

    public Amount add(double v)
    {
        this.value = this.value + multi100(v);
        return this;
    }

    public Amount add(Double v)
    {
        double vv = (v == null) ? 0 : v.doubleValue();
        return this.add(vv);
    }

    public Amount divide(double v)
    {
        // Truncates toward zero instead of rounding: 100 cents divided by 3 gives 33.
        this.value = (long) (this.value / v);
        return this;
    }

    public Amount divide(Double v)
    {
        double vv = (v == null) ? 0 : v.doubleValue();
        return this.divide(vv);
    }

    public double doubleValue()
    {
        return this.toDouble();
    }

    public double getDoubleValue()
    {
        return this.toDouble();
    }

    public Double getDouble()
    {
        return this.toDouble();
    }

    public boolean equals(Object another)
    {
        if (another instanceof Amount)
        {
            Amount an = (Amount) another;
            return this.value == an.value;
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        // Hashes the cents, which keeps it consistent with equals.
        return new Long(value).hashCode();
    }

    public Amount multiply(double v)
    {
        // Also truncates: 101 cents times 0.5 is 50.5, stored as 50.
        this.value = (long) (this.value * v);
        return this;
    }

    public Amount multiply(Double v)
    {
        double vv = (v == null) ? 0 : v.doubleValue();
        return this.multiply(vv);
    }

    public Amount subtract(Amount another)
    {
        this.value = this.value - another.value;
        return this;
    }

    public Amount subtract(double v)
    {
        this.value = this.value - multi100(v);
        return this;
    }

    public Amount subtract(Double v)
    {
        double vv = (v == null) ? 0 : v.doubleValue();
        return this.subtract(vv);
    }

    public Amount toAmount()
    {
        return new Amount(this);
    }

    public Double toDouble()
    {
        return new Double(this.real());
    }

    public BigDecimal toBigDecimal()
    {
        // Built from the two-decimal text, so the BigDecimal has a scale of 2.
        return new BigDecimal(this.real());
    }

    //返回string表达式，带, 分割
    public String toString()
    {
        String ss = real();
        int n = ss.length();
        // m counts integer digits and starts at -3 to pass over two decimals and the point. A
        // comma goes in before every third integer digit. Trace for "1234567.89": commas are
        // inserted before 4 and before 1, giving "1,234,567.89".
        int m = -3;
        StringBuffer s = new StringBuffer();
        for (int i = n - 1; i >= 0; i--)
        {
            char c = ss.charAt(i);
            if (m > 2 && m % 3 == 0)//和小数点隔三个打印#,##结构
            {
                // A leading sign never gets a comma in front of it, so "-123.45" stays "-123.45".
                if (c != '-' && c != '+')
                {
                    s.insert(0, ',');
                }
            }
            s.insert(0, c);
            m++;
        }
        return s.toString();
    }

    //返回汉字表达式
    public String getChineseString()
    {
        return TextFormat.formatCurrency(this.doubleValue());
    }

    public String toString0()
    {
        return this.toString0("");
    }

    public String toString0(String zeroString)
    {
        // Returns zeroString only when the value is exactly zero cents.
        return (0 == value) ? zeroString : toString();
    }

    private long multi100(double v)
    {
        // Math.round rounds halves up: 0.125 becomes 13 cents and -0.125 becomes -12.
        return Math.round(v * 100);
    }

    //0:0.00;1:0.01
    //-1:-0.01;-20:-0.20
    private String real()
    {
        long l = this.value;
        StringBuffer s = new StringBuffer();
        if (l < 0)
        {
            //小数点前的负号
            s.append('-');
            // The sign is removed first so that padding and the point apply to the magnitude: -20
            // gives "-0.20".
            l = 0 - l;
        }
        String ss = Long.toString(l);
        //小数点前补零
        for (int i = ss.length(); i < 3; i++)
        {
            s.append('0');
        }
        s.append(ss);
        ss = s.toString();
        ss = ss.substring(0, ss.length() - 2) + '.' + ss.substring(ss.length() - 2);
        return ss;
    }
}
