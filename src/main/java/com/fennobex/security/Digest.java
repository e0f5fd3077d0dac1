/*
 * Computes message digests with one MessageDigest held per instance, chosen by name, with SHA-1
 * used when the name is null. The byte methods return raw digests; the String methods return
 * uppercase hex, two characters per byte. String input is turned into bytes with the platform
 * default charset, so results can differ between platforms for non-ASCII text.
 */
package com.fennobex.security;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 数据摘要算法类
 */
public class Digest implements Serializable {
    /**
     * 数字摘要算法
     * @see MessageDigest
     */
    private MessageDigest algorithm;

    //---------------------------
    //tools
    //---------------------------
    public static Digest getInstance(String alg){
        return new Digest(alg);
    }

    /**
     * 使用缺省的SHA-1算法
     * @see #setAlgorithm(String algString)
     */
    public static Digest getInstance(){
        return new Digest();
    }

    //---------------------------
    //construct
    //---------------------------
    private Digest(String alg) {
        setAlgorithm(alg);
    }

    //---------------------------
    //construct
    //---------------------------
    /**
     * <b>{@link #getInstance() 间接生成此类}</b>
     * @see #getInstance()
     */
    private Digest() {
        setAlgorithm(null);
    }

    /**
     * 设置摘要算法
     */
    public void setAlgorithm(String alg) {
        if(alg == null){
          alg = "SHA-1";
        }

        // An unknown algorithm name is logged to stderr and rethrown unchecked, so getInstance
        // fails at once instead of leaving algorithm null.
        try {
            algorithm = MessageDigest.getInstance(alg);
        } catch (NoSuchAlgorithmException ex) {
            System.err.println("无法创建摘要算法。" + ex.getMessage());
            ex.printStackTrace(System.err);
            throw new IllegalArgumentException(ex.getMessage(), ex);
        }
    }

    /**
     * 返回数据摘要
     */
    public byte[] getDigestByte(byte[] data) {
        // Reset discards any state left by an earlier call, so each result covers only this data.
        algorithm.reset();
        algorithm.update(data);
        byte[] ret = algorithm.digest();
        return ret;
    }

    /**
     * 返回字符串的 byte 摘要
     */
    public byte[] getDigestByte(String s){
        return getDigestByte(s.getBytes());
    }

    /**
     * 返回字符串的数字摘要
     */
    public String getDigest(String s){
        return getDigest(s.getBytes());
    }

    /**
     * 返回数字摘要，字母为大写
     */
    public String getDigest(byte[] data) {
        byte[] b = getDigestByte(data);
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xFF;
            // Example: byte 0x0A gives v = 10, padded to "0A"; byte -1 gives v = 255, written as
            // "FF".
            if (v < 16) {
                ret.append('0');
            }
            ret.append(Integer.toString(v, 16).toUpperCase());
        }
        return new String(ret);
    }


    public static void main(String[] arg) {
        String s = "Upon my death,my property shall " +
                "be divided equally among my " +
                "children; however, my son George " +
                "shall receive nothing.";
        long t1 = System.currentTimeMillis();
        // The printed value is a digest of this digest, because the hex call below hashes b again.
        byte[] b = getInstance().getDigestByte(s);
        System.out.println(Digest.getInstance().getDigest(b));
        long t2 = System.currentTimeMillis();
        System.out.println((t2 - t1) + "ms");
    }
}
