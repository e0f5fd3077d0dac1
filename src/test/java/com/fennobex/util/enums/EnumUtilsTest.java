/*
 * Defines a small StringEnum and IntEnum subclass, then looks their constants up through EnumUtils
 * by class and by name or value, and lists them.
 */
package com.fennobex.util.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class EnumUtilsTest
{
    /**
     * Each constant is built through a private constructor from a name and a lookup value.
     */
    public static class Color extends StringEnum
    {
        public static final Color RED = new Color("red", "R");
        public static final Color BLUE = new Color("blue", "B");
        private Color(String name, String value) { super(name, value); }
    }

    public static class Level extends IntEnum
    {
        public static final Level LOW = new Level("low", 1);
        public static final Level HIGH = new Level("high", 9);
        private Level(String name, int value) { super(name, value); }
    }

    @Test
    public void findsByNameAndValue()
    {
        // getEnum matches on the name and returns the same instance.
        assertSame(Color.BLUE, EnumUtils.getEnum(Color.class, "blue"));
        assertEquals("red", EnumUtils.getStringEnumName(Color.class, "R"));
        assertEquals("high", EnumUtils.getIntEnumName(Level.class, 9));
        // An unmatched value yields an empty string, not null.
        assertEquals("", EnumUtils.getStringEnumName(Color.class, "X"));
        assertEquals("", EnumUtils.getIntEnumName(Level.class, 5));
    }

    @Test
    public void listsInCreationOrder()
    {
        assertEquals(Arrays.asList(Level.LOW, Level.HIGH), EnumUtils.getEnumList(Level.class));
        // Map keys come back in declaration order, low before high.
        assertEquals(Arrays.asList("low", "high"), new ArrayList(EnumUtils.getEnumMap(Level.class).keySet()));
        assertSame(Level.HIGH, EnumUtils.getEnumMap(Level.class).get("high"));
    }
}
