/*
 * Reversibly shifts each character by an offset that depends on its position. encode pads the text
 * with spaces to a multiple of MIN_LEN and subtracts the offset into a byte; decode adds the
 * offset back and trims. Both sides must use the same base.
 */
package com.fennobex.security;

import java.io.Serializable;

/**
 * 编码解码类
 */
public class Encrypt implements Serializable {
    public static int OFFSET = 8;
    public static int MIN_LEN = 8;

    private int base = 0;

    private int getOffset(int i) {
        // With the default base of 8, positions 0 to 9 get offsets 9 to 17 and then 8, repeating
        // every ten characters.
        int offset = ((i + 1) % 10) + base;
        return offset;
    }

    /**
     * 解码
     */
    public String decode(byte[] s) {
        StringBuffer r = new StringBuffer();
        for (int i = 0; i < s.length; i++) {
            int offset = getOffset(i);
            int b = (s[i] + offset);
            char ch = (char) b;
            r.append(ch);
        }
        // trim removes the padding spaces, along with any spaces the input itself began or ended
        // with.
        return new String(r).trim();
    }

    /**
     * 编码
     */
    public byte[] encode(String s) {
        //长度
        int sl = s.length();
        int l = s.length() % MIN_LEN;
        // Example: "hello" has length 5, remainder 5, so it is padded by 3 to 8 bytes. 'h' (104)
        // at offset 9 becomes 95, and decode turns 95 back into 104.
        l = (l == 0) ? sl : sl + (MIN_LEN - l);

        byte[] ret = new byte[l];

        for (int i = 0; i < l; i++) {
            //右补空格
            final char ch = (i >= sl) ? ' ' : s.charAt(i);

            int offset = getOffset(i);
            byte b = (byte) (ch - offset);
            ret[i] = b;
        }

        return ret;
    }

    private Encrypt() {
        this.base = OFFSET;
    }

    private Encrypt(int base) {
        this.base = base;
    }

    /**
     * 取得缺省base的编解码类
     */
    public static Encrypt newInstance() {
        return new Encrypt();
    }

    /**
     * 使用base的编解码类
     */
    public static Encrypt newInstance(int base) {
        return new Encrypt(base);
    }

    public static void main(String[] arg) {
        String s = "hello";
        byte[] b = Encrypt.newInstance().encode(s);
        String s2 = Encrypt.newInstance().decode(b);

        System.out.println("[" + s + "]");
        System.out.println("[" + s2 + "]");
    }
}
