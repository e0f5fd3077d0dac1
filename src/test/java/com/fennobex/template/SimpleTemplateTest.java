/*
 * Checks SimpleTemplate: parse replaces {property} placeholders with values from a bean or a map,
 * and psrse applies templates to a bean's own properties and writes the results back.
 */
package com.fennobex.template;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.fennobex.domain.CodeName;
import com.fennobex.domain.Group;

public class SimpleTemplateTest
{
    SimpleTemplate t = new SimpleTemplate();

    @Test
    public void parseFillsFields() throws Exception
    {
        Group g = new Group("m1", "Bank", 1);
        assertEquals("Bank(m1)", t.parse("{name}({no})", g));
        // A template that is a single placeholder returns the raw value, here Integer 1 rather
        // than a string.
        assertEquals(1, t.parse("{type}", g));
        // The unset treeNo becomes an empty string.
        assertEquals("m1-:Bank", t.parse("{no}-{treeNo}:{name}", g));
        // &{...&} is left as written, not substituted.
        assertEquals("&{no&}=m1", t.parse("&{no&}={no}", g));
        Map m = new HashMap();
        m.put("k", "v");
        assertEquals("v-&{k&}", t.parse("{k}-&{k&}", m));
    }

    @Test
    public void psrseByRulesAndTemplate() throws Exception
    {
        Group g = new Group("m1", "Bank", 1);
        g.setTreeNo("001");
        Map rules = new HashMap();
        rules.put("name", "{no}-{treeNo}");
        rules.put("no", "");
        assertSame(g, t.psrse(rules, g));
        // The rules map names a property and its template; name becomes "m1-001", the empty rule
        // leaves no as "m1", and the same object is returned.
        assertEquals("{m1,m1-001,001[1]}", g.toString());
        CodeName c = new CodeName("a", "b");
        // A template bean works like the rules map: its null code is skipped and its name is
        // applied.
        t.psrse(new CodeName(null, "{code}:{name}"), c);
        assertEquals("{a,a:b}", c.toString());
        t.psrse(new Group(null, "<{no}>", 0), g);
        // Type stays 1, so the template's 0 is not copied.
        assertEquals("{m1,<m1>,001[1]}", g.toString());
    }
}
