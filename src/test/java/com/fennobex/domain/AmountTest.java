/*
 * Pins Amount's cheque-style Chinese text, its in-place arithmetic, and its grouped text with two
 * decimals.
 */
package com.fennobex.domain;

import static org.junit.Assert.*;

import org.junit.Test;

public class AmountTest
{
    @Test
    public void chineseStringAsOnACheque()
    {
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", new Amount(1234.56).getChineseString());
        assertEquals("壹佰元整", new Amount(100).getChineseString());
        assertEquals("零元整", new Amount(0).getChineseString());
        assertEquals("伍分", new Amount(0.05).getChineseString());
        assertEquals("壹万零伍元零柒分", new Amount(10005.07).getChineseString());
        // Negative amounts get 负 in front, and 20.3 has no 分, so no 整 is added.
        assertEquals("负贰拾元叁角", new Amount(-20.3).getChineseString());
    }

    @Test
    public void arithmeticTruncatesAndTextGroups()
    {
        Amount a = new Amount(10);
        // add and subtract change the amount and return the same object; a null addend changes
        // nothing.
        assertSame(a, a.add(new Amount(2.5)).subtract(0.25).add((Double) null));
        assertEquals("12.25", a.toString());
        // toAmount gives a separate amount, so multiplying b leaves a at 12.25.
        Amount b = a.toAmount().multiply(2);
        assertEquals(12.25, a.getValue(), 0);
        assertEquals(new Amount("24.50"), b);
        // Products and quotients are cut, not rounded: 9.99 × 0.5 = 4.995 gives 4.99, and -10 / 3
        // gives -3.33.
        assertEquals("4.99", new Amount(9.99).multiply(0.5).toString());
        assertEquals("3.33", new Amount(10).divide(3).toString());
        assertEquals("-3.33", new Amount(-10).divide(3.0).toString());
        assertEquals("-1,234,567.89", new Amount(-1234567.89).toString());
        assertEquals("-123,456.00", new Amount(-123456).toString());
        assertEquals("-0.20", new Amount(-0.2).toString());
        // The constructor, by contrast, rounds: 1.236 becomes 1.24.
        assertEquals("1.24", new Amount(1.236).toString());
        // toString0 prints an empty string or the given placeholder when there is no value.
        assertEquals("", new Amount((String) null).toString0());
        assertEquals("-", new Amount().toString0("-"));
        assertEquals("1,000.00", new Amount(1000).toString0());
        // Equal values hash alike whether built from a double or from text, and a bare Double
        // never equals an Amount.
        assertEquals(new Amount(1.5).hashCode(), new Amount("1.50").hashCode());
        assertNotEquals(new Amount(1.5), new Amount(1.51));
        assertNotEquals(new Amount(1.5), 1.5);
    }
}
