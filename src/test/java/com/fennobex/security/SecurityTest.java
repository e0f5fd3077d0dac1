/*
 * Checks Cipher round trips with DES and DESede keys, fixed digests and password encoding, and the
 * block sizes produced by Encrypt.
 */
package com.fennobex.security;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class SecurityTest
{
    @Test
    public void desRoundTripAndWrongKey() throws Exception
    {
        byte[] plain = "pay 100 to A".getBytes();
        byte[] enc = new Cipher("k1".getBytes()).encode(plain);
        // Twelve bytes of text come out as sixteen, so the output is padded to whole 8-byte
        // blocks.
        assertEquals(16, enc.length);
        // A key with a trailing zero byte decrypts what "k1" encrypted, so short keys are filled
        // with zero bytes.
        assertArrayEquals(plain, new Cipher("k1\0".getBytes()).decode(enc));
        byte[] k24 = "0123456789abcdefghijklmn".getBytes();
        assertArrayEquals(plain, new Cipher(k24, "DESede").decode(new Cipher(k24, "DESede").encode(plain)));
        try
        {
            // A wrong key either yields different bytes or fails the padding check, and both
            // outcomes are accepted.
            assertFalse(Arrays.equals(plain, new Cipher("k2".getBytes()).decode(enc)));
        }
        catch (javax.crypto.BadPaddingException e)
        {
        }
    }

    @Test
    public void digestsAndPasswords()
    {
        // The default instance gives 40 uppercase hex digits; MD5 gives 32.
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", Digest.getInstance().getDigest("abc"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Digest.getInstance("MD5").getDigest("abc".getBytes()));
        assertEquals("42F2529E962614A04A3B6F3B452E837BC07CA628", Encode.encode("u1", "pw"));
        // A null user is treated like an empty one.
        assertEquals(Encode.encode("", "u1pw"), Encode.encode(null, "u1pw"));
        // randomString yields lowercase letters and digits at the requested length.
        assertTrue(Encode.randomString(200).matches("[0-9a-z]{200}"));
    }

    @Test
    public void offsetRoundTrip()
    {
        byte[] b = Encrypt.newInstance().encode("hello");
        // Five characters give 8 bytes and nine give 16, so output is rounded up to whole blocks
        // of 8; a different parameter does not decode the same bytes.
        assertEquals(8, b.length);
        assertEquals("hello", Encrypt.newInstance().decode(b));
        assertEquals(16, Encrypt.newInstance(3).encode("123456789").length);
        assertNotEquals("hello", Encrypt.newInstance(3).decode(b));
    }
}
