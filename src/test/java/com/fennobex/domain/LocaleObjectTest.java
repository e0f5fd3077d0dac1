/*
 * Checks LocaleObject messages from its bundle when no locale is given.
 */
package com.fennobex.domain;

import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Test;

public class LocaleObjectTest
{
    @Test
    public void messagesFromTheBundle()
    {
        LocaleObject o = LocaleObject.instance(null);
        // Placeholders come back unformatted. A missing key gives an error marker naming the
        // exception instead of throwing, and a null key gives an empty string.
        assertEquals("Hi {0}", o.get("hello"));
        assertEquals("[#Error:java.util.MissingResourceException]", o.get("nope"));
        assertEquals("", o.get(null));
        Properties p = o.getProperties();
        assertEquals(2, p.size());
        assertEquals("北京", p.getProperty("city"));
    }
}
