package com.fennobex.domain;

import static org.junit.Assert.assertEquals;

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
        assertEquals("负贰拾元叁角", new Amount(-20.3).getChineseString());
    }
}
