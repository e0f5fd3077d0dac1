/*
 * Covers BeanUtil, BeanHelper and CastUtil: describing beans as maps, reading and setting
 * properties with type conversion, populating beans from maps, copying properties and sorting
 * lists and maps. The assertions rely on the toString forms of DatePair, Group and CodeName.
 */
package com.fennobex.util;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.*;

import org.junit.Test;

import com.fennobex.domain.CodeName;
import com.fennobex.domain.DatePair;
import com.fennobex.domain.Group;

public class BeanUtilTest
{
    String[] se = { "start", "end" };

    @Test
    public void describeGetAndSetWithConversion() throws Exception
    {
        DatePair p = new DatePair("20240102");
        Map m = BeanUtil.describe(p);
        // describe includes the derived properties between and between_ToDate alongside start and
        // end.
        assertEquals(new HashSet(Arrays.asList("start", "end", "between", "between_ToDate")), m.keySet());
        // The single-date constructor sets start and end to the same day.
        assertEquals(" BETWEEN '2024-01-02' AND '2024-01-02'", m.get("between"));
        assertTrue(BeanUtil.describe(null).isEmpty());
        // A datetime string is accepted for a date property; the date-string description keeps
        // only the date part.
        BeanUtil.setProperty(p, "end", "2024-01-31 10:00:00");
        // Setting the derived between raises nothing and leaves the dates unchanged.
        BeanUtil.setProperty(p, "between", "x");
        // A TreeMap sorts the keys so the string is stable.
        assertEquals("{end=2024-01-31, start=2024-01-02}", new TreeMap(BeanHelper.describeDateStringByProperty(p, se)).toString());
        p.setEnd(null);
        // A null date property is left out of the description.
        assertEquals("[start]", BeanHelper.describeDateStringByProperty(p, se).keySet().toString());
        // Slash-separated dates are rejected.
        assertThrows(IllegalArgumentException.class, () -> BeanUtil.setProperty(p, "start", "2024/01/02"));
        Group g = new Group("42", "n", 0);
        // "1" is converted to int; setting null afterwards leaves the value at 1.
        BeanUtil.setProperty(g, "type", "1");
        BeanUtil.setProperty(g, "type", null);
        assertEquals(1, BeanUtil.getProperty(g, "type"));
        assertEquals(42, BeanHelper.getProperty(Integer.class, g, "no"));
        // An empty property name returns the bean's toString.
        assertEquals(g.toString(), BeanUtil.getProperty(g, ""));
        // An unknown property gives null rather than an exception.
        assertNull(BeanUtil.getProperty(g, "zz"));
        Map bean = new HashMap();
        // A Map is treated as a bean whose keys are its properties.
        BeanUtil.setProperty(bean, "a", 1);
        assertEquals(1, BeanUtil.getProperty(bean, "a"));
        // castValue turns "" into null, truncates 3.9 to 3, reads "Y" as true, trims " 7", and
        // returns a value it can't convert unchanged.
        assertNull(CastUtil.castValue("", Integer.class));
        assertEquals(3, CastUtil.castValue(3.9, int.class));
        assertEquals(new BigDecimal("1.50"), CastUtil.castValue("1.50", BigDecimal.class));
        assertEquals(true, CastUtil.castValue("Y", boolean.class));
        assertEquals(1.5f, CastUtil.castValue("1.5", float.class));
        assertEquals((short) 7, CastUtil.castValue(" 7", short.class));
        assertEquals((byte) 7, CastUtil.castValue(7L, byte.class));
        assertSame(g, CastUtil.castValue(g, Long.class));
    }

    @Test
    public void populateCopyAndPartialDescribe()
    {
        Map m = new HashMap();
        m.put("code", "c");
        m.put("name", 5);
        m.put("zz", 1);
        // populate keeps the list's class, builds a CodeName from each map (unknown key zz
        // ignored) and passes existing beans through.
        List l = BeanHelper.populate(CodeName.class, new LinkedList(Arrays.asList(m, new CodeName("d", "e"))));
        assertTrue(l instanceof LinkedList);
        assertEquals("[{c,5}, {d,e}]", l.toString());
        DatePair p = new DatePair("2024-01-02"), q = new DatePair((Date) null, null);
        // The destination comes first: values are copied from p into q.
        BeanHelper.copyProperties(q, p);
        assertEquals(p.getBetween(), q.getBetween());
        Group g = new Group("m1", "n", 0);
        // Unknown names are skipped, so only no remains.
        assertEquals("{no=m1}", BeanHelper.describeByProperty(g, new String[] { "no", "zz" }).toString());
        assertEquals(new HashSet(Arrays.asList("no", "name")),
            BeanHelper.describeExcludeProperty(g, new String[] { "treeNo", "type" }).keySet());
        List d = BeanHelper.describe(new LinkedList(Arrays.asList(g)));
        assertTrue(d instanceof LinkedList);
        assertEquals("m1", ((Map) d.get(0)).get("no"));
    }

    @Test
    public void sortingWithComparator()
    {
        List l = new ArrayList(Arrays.asList(new Group("b", "B", 0), new Group("a", null, 0), new Group("c", "C", 0)));
        // A null name sorts first ascending; true reverses the order.
        assertEquals("[a, b, c]", nos(BeanUtil.sortList(l, "name")));
        assertEquals("[c, b, a]", nos(BeanUtil.sortList(l, "name", true)));
        // Mixed values compare as strings with null first, so "10" precedes 2.
        assertEquals("[null, 10, 2]", BeanUtil.sortList(new ArrayList(Arrays.asList(2, "10", null))).toString());
        assertEquals("[1, 1, 2, 2]", BeanHelper.sortList(new ArrayList(Arrays.asList(2, 1, 2, 1))).toString());
        assertEquals(3, BeanUtil.sortList(l, "type").size());
        Map m = new HashMap();
        m.put("a", 1);
        m.put("c", 3);
        m.put("b", 2);
        // true orders the entries descending: c, b, a.
        assertEquals("{c=3, b=2, a=1}", BeanUtil.sortMap(m, true).toString());
        // A descending comparator gives a positive result for a before b.
        assertTrue(new BeanComparator("no", true).compare(new Group("a", "", 0), new Group("b", "", 0)) > 0);
    }

    static String nos(List l)
    {
        List r = new ArrayList();
        for (Object g : l)
            r.add(((Group) g).getNo());
        return r.toString();
    }
}
