/*
 * Pins the value behaviour of several domain types: case-insensitive equality of CodeName and
 * Group, and IDSet order. It also covers ModelResult and SysException text, StringRecord
 * splitting, the static NSBaseEnum registry, and OpUser values built from a Profile.
 */
package com.fennobex.domain;

import static org.junit.Assert.*;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.Test;

import com.fennobex.exception.SysException;
import com.fennobex.waf.security.Profile;

public class DomainValuesTest
{
    @Test
    public void codeNameAndGroupEquality()
    {
        CodeName c = new CodeName("a1", "x");
        // Equality and hash ignore the case of both code and name, but a different name breaks
        // equality.
        assertEquals(c, new CodeName("A1", "X"));
        assertEquals(c.hashCode(), new CodeName("A1", "X").hashCode());
        assertNotEquals(c, new CodeName("a1", "y"));
        assertEquals("{b,null}", new CodeName("b", null).toString());
        List l = new ArrayList(Arrays.asList(new CodeName("b", "1"), new CodeName(), c, new CodeName("B", "2")));
        Collections.sort(l);
        // Sorting compares codes case-sensitively with null first, so B sorts before a1 and b,
        // unlike equals.
        assertEquals("[{null,null}, {B,2}, {a1,x}, {b,1}]", l.toString());
        // Comparing with an object that is not a CodeName gives 1.
        assertEquals(1, c.compareTo("a1"));
        Group g = new Group("m1", "n", Group.GT_BRANCH);
        // Groups are equal by code alone, ignoring case, name and type, and hash the same way, so
        // the two sets match.
        assertEquals(g, new Group("M1", "o", 0));
        assertEquals(new HashSet(Arrays.asList(g)), new HashSet(Arrays.asList(new Group("M1", "o", 0))));
        // toString shows code, name, a third field that is null here, and the type in brackets.
        assertEquals("{m1,n,null[1]}", g.toString());
    }

    @Test
    public void idSetKeepsOrderAndDuplicates()
    {
        IDSet s = new IDSet(new int[] { 3, 1, 3 });
        // A null id is ignored, another IDSet is appended, and duplicates are kept in insertion
        // order.
        s.add((Integer) null);
        s.add(new IDSet(new Integer[] { 2 }));
        assertEquals("3,1,3,2", s.getString());
        // remove drops only the first 3.
        s.remove(3);
        assertArrayEquals(new int[] { 1, 3, 2 }, s.getInts());
        assertEquals("a,b", new IDSet(new String[] { "a", "b" }).getString());
        // A null array gives an empty set.
        assertEquals("", new IDSet((int[]) null).getString());
    }

    @Test
    public void resultsRecordsAndMessages()
    {
        ModelResult r = new ModelResult(new Exception("m"));
        // Built from an exception, the result fails and carries its message, yet
        // getExceptionMessage stays null.
        assertEquals("{succeed=false,id=null,message=m}", r.toString());
        assertNull(r.getExceptionMessage());
        r = new ModelResult(true);
        r.setId(7);
        r.setException(new IOException("io"));
        // setException on a successful result keeps it successful. The message becomes the
        // exception's toString, and the detail adds stack frames separated by CR LF and a tab.
        assertEquals("{succeed=true,id=7,message=java.io.IOException: io}", r.toString());
        assertTrue(r.getExceptionMessage().startsWith("java.io.IOException: io\r\n\tcom.fennobex.domain.DomainValuesTest."));
        r.setErrorMessage("e");
        // Setting an error message marks the result as failed.
        assertFalse(r.isSucceed());
        StringRecord sr = new StringRecord("a,, b ,");
        // The trailing empty field is kept, giving four fields, unlike String.split.
        assertEquals(4, sr.getFiledCount());
        assertEquals("", sr.getValue(1));
        assertEquals("b", sr.getValueTrim(2));
        assertEquals("", sr.getValue(3));
        // The separator is taken literally, including multi-character ones; read as a regex, "|"
        // would split at every position.
        assertEquals("y", new StringRecord("x|y", "|").getValue(1));
        assertEquals("b", new StringRecord("a|:b|:c", "|:").getValue(1));
        // Empty text still holds one empty field.
        assertEquals(1, new StringRecord("").getFiledCount());
        Exception e = new SysException("save", new SysException(new IOException("x")));
        // The expected text wraps each cause's text in -[...] and ends with the innermost
        // IOException once more.
        assertEquals("save-[com.fennobex.exception.SysException: java.io.IOException: x-[java.io.IOException: x]]-[java.io.IOException: x]",
            e.getMessage());
        // Without message or cause, the message is null and toString is the bare class name.
        assertNull(new SysException().getMessage());
        assertEquals("com.fennobex.exception.SysException", new SysException().toString());
    }

    @Test
    public void enumRegistry()
    {
        // The registry is static and shared, so the test counts from the current size and removes
        // its own entries at the end.
        int n = NSBaseEnum.size();
        NSBaseEnum t = NSBaseEnum.create("T1", "one");
        NSBaseEnum.create("t2", "two");
        // get trims its argument and finds T1 from " t1 ", yet returns null for the t2 created
        // just above and for an empty string.
        assertSame(t, NSBaseEnum.get(" t1 "));
        assertNull(NSBaseEnum.get("t2"));
        assertNull(NSBaseEnum.get(""));
        assertEquals(n + 2, NSBaseEnum.size());
        assertEquals("[T1-one]", t.toString());
        // Equality and hash go by code only, so a directly built value with another name equals
        // the registered one.
        assertEquals(t, new NSBaseEnum("T1", "x"));
        assertEquals(t.hashCode(), new NSBaseEnum("T1", "x").hashCode());
        // inlist against a space-separated string: T1 is found while A is not.
        assertTrue(NSBaseEnum.inlist("T1", "A T1"));
        assertFalse(NSBaseEnum.inlist("A", "A T1"));
        assertTrue(NSBaseEnum.inlist("T1", new String[] { "t1" }));
        // The string-array form ignores case, but element equality does not, so an element coded
        // t1 is not found among [T1].
        assertFalse(NSBaseEnum.inlist(new NSBaseEnum("t1", ""), new NSBaseEnum[] { t }));
        // Removes the two created elements from both list and map, so the count holds for later
        // runs in the same JVM.
        NSBaseEnum.enumList.subList(n, n + 2).clear();
        NSBaseEnum.enumMap.remove("T1");
        NSBaseEnum.enumMap.remove("t2");
    }

    @Test
    public void opUserFromProfile()
    {
        Map v = new HashMap();
        v.put("getUserId", 5);
        v.put("getUserNo", "u5");
        v.put("getMemberNo", "m1");
        v.put("getMemberTreeNo", "001002");
        v.put("getRoleNo", "r1");
        v.put("isBranch", true);
        // The proxy returns the value stored under the method's name, and null for the rest, such
        // as the names.
        Profile p = (Profile) Proxy.newProxyInstance(Profile.class.getClassLoader(), new Class[] { Profile.class },
            (o, m, a) -> v.get(m.getName()));
        OpUser u = Util.toOpUser(p);
        assertEquals(5, (int) u.getId());
        assertEquals("u5", u.getNo());
        // The group takes the member number and tree number, a null name and the type in brackets;
        // the role takes the role number.
        assertEquals("{m1,null,001002[1]}", u.getGroup().toString());
        assertEquals("r1", u.getRole().getNo());
        // toMemberUser and toBranchUser fix the group type whatever the profile says; toOpUser
        // with a null profile returns null.
        assertEquals(Group.GT_MEMBER, Util.toMemberUser(p).getGroup().getType());
        assertEquals(Group.GT_BRANCH, Util.toBranchUser(p).getGroup().getType());
        assertNull(Util.toOpUser(null, 0));
    }
}
