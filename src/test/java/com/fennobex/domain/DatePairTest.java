/*
 * Checks that DatePair accepts both day forms and builds SQL range conditions from them.
 */
package com.fennobex.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DatePairTest
{
    @Test
    public void conditionsFromBothDayForms()
    {
        DatePair p = new DatePair("20240101", "2024-01-31");
        // With both ends set, getCondition writes BETWEEN after a leading AND; the ToDate form
        // called with false has no such prefix.
        assertEquals(" AND D BETWEEN '2024-01-01' AND '2024-01-31'", p.getCondition("D"));
        assertEquals("D BETWEEN TO_DATE('2024-01-01','YYYY-MM-DD') AND TO_DATE('2024-01-31','YYYY-MM-DD')",
            p.getCondition_ToDate("D", false));
        p.setEnd(null);
        // With one end missing, only a one-sided comparison is written; with neither, the
        // condition is empty.
        assertEquals(" AND D>='2024-01-01'", p.getCondition("D"));
        assertEquals("<=TO_DATE('2024-01-31','YYYY-MM-DD')", new DatePair(null, new DatePair("2024-01-31").getEnd()).getBetween_ToDate());
        assertEquals("", new DatePair((java.util.Date) null, null).getCondition("D"));
    }
}
