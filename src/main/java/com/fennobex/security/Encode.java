/*
 * Builds a password code by passing the user number and password through
 * EncryptUtil.simpleEncodePassword. It then takes the SHA-1 hex digest three times, each round
 * hashing the previous round's 40-character uppercase hex. It also makes random strings from
 * digits and lowercase letters.
 */
package com.fennobex.security;

import com.fennobex.util.EncryptUtil;

import java.io.Serializable;
import java.util.Random;

public class Encode implements Serializable {

  public static String encode(String UNo, String UPW){
    String code = EncryptUtil.simpleEncodePassword(UNo, UPW);

    // 三次摘要
    return Encode.encrypt(code, 3);
  }
  //-------------
  //digest
  //-------------
  private static String encrypt(String source, int times){
    String s = source;
    for(int i = 0; i < times; i++){
      s = Digest.getInstance().getDigest(s);
    }
    return s;
  }

  //---------------------------
  //radom
  //---------------------------
  private static char randomChar(){
    Random r = new Random();
    // Draws a code from 0 to 254 and recurses until it falls in '0'-'9' (48-57) or 'a'-'z'
    // (97-122).
    int code = r.nextInt(255);
    final char c;
    if  ( ((code >= 48) && (code <= 57)) || ((code >= 97) && (code <= 122)) ){
      c = (char)code;
    }else{
      c = randomChar();
    }
    return c;
  }

  public static String randomString(int length){
    char[] chars = new char[length];
    for(int i = 0; i < length; i++){
      chars[i] = randomChar();
    }
    return new String(chars);
  }
}
