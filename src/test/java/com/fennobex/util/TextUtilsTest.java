/*
 * Checks that truncating to a byte limit never splits a character, in UTF-8 by default or in a
 * named charset.
 */
package com.fennobex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TextUtilsTest
{
    @Test
    public void truncatesWithoutSplittingACharacter() throws Exception
    {
        // 中文在 UTF-8 中占三个字节，在 GBK 中占两个
        assertEquals("ab中", TextUtils.truncateString("ab中文", 6));
        // a and b take 2 bytes and 中 takes 3, so limits 6 and 7 stop after 中; 文 fits only at 8.
        assertEquals("ab中", TextUtils.truncateString("ab中文", 7));
        assertEquals("ab中文", TextUtils.truncateString("ab中文", 8));
        assertEquals("ab中", TextUtils.truncateString("ab中文", 5, "GBK"));
        assertEquals("ab", TextUtils.truncateString("ab中文", 3, "GBK"));
        assertNull(TextUtils.truncateString(null, 3));
        assertEquals("a", TextUtils.truncateString("a\uD83D\uDE00", 4));
        assertEquals("\u4e2d", TextUtils.truncateString("\u4e2d\u4e2d", 9, "ISO-2022-JP"));
    }
}
