/*
 * Wraps a JCE secret key built once from raw bytes and reuses it for encode and decode. Each of
 * those builds a new javax.crypto.Cipher from the same algorithm name, so both sides get the
 * provider's default mode and padding.
 */
package com.fennobex.security;

import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 加解密类，通常使用DES算法进行。
 */
public class Cipher {

    /**
     *  加密算法，传入为DES(DESede)
     */
    private String arithmetic;
    private byte[] key;
    private SecretKey sk;
    private SecureRandom sr = new SecureRandom();

    public Cipher(byte[] key) throws Exception {
        this(key, "DES");
    }
	
	public Cipher(byte[] key,String arithmetic)throws Exception {
	    this.arithmetic = arithmetic;
        this.key = key;
        // The padded DES spec is built for every algorithm but used only when the algorithm is not
        // DESede. DESede takes the raw key, which must hold at least 24 bytes.
        DESKeySpec dks = getDESKey(this.key);
        SecretKeyFactory keyFactory =  SecretKeyFactory.getInstance(arithmetic);
        sk = "DESede".equalsIgnoreCase(arithmetic) ? keyFactory.generateSecret(new DESedeKeySpec(this.key))
            : keyFactory.generateSecret(dks);
    }


    /**
     * data 要解密的 byte[]
     */
    public byte[] decode(byte[] data) throws java.lang.Exception {
        // Fully qualified because this class's own name hides javax.crypto.Cipher.
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(arithmetic);
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, sk,sr);
        byte[] decryptedData = cipher.doFinal(data);
        return decryptedData;
    }

    /**
     * data 要加密的 byte[]
     */
    public byte[] encode(byte[] data) throws java.lang.Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(arithmetic);
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, sk, sr);
        byte[] encryptedData = cipher.doFinal(data);
        return encryptedData;
    }

    /**
     * 转换密码<br>
     *
     * @param key
     * @return DESKeySpec
     * @throws Exception
     */
    protected DESKeySpec getDESKey(byte[] key) throws Exception {
        //长度不足8的密钥用 0 填充
        byte[] key_8;
        // Example: key {1,2,3} becomes {1,2,3,0,0,0,0,0}. Longer keys pass through whole, and
        // DESKeySpec reads their first eight bytes.
        if (key.length < 8) {
            key_8 = new byte[8];
            for (int i = 0; i < key_8.length; i++) {
                key_8[i] = i < key.length ? key[i] : 0;
            }
        } else {
            key_8 = key;
        }
        DESKeySpec dks = new DESKeySpec(key_8);
        return dks;
    }
}
