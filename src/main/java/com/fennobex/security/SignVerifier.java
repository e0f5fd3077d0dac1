/*
 * Serializable contract: initialize, extract a signing certificate from signed data and a cert
 * string, and verify data against a signing certificate.
 */
package com.fennobex.security;

import java.io.Serializable;

public interface SignVerifier extends Serializable {

  /**
   * @throws Exception
   */
  public void init()throws Exception;

  /**
   * @param signData byte[]
   * @param cert String
   * @throws Exception
   * @return String
   */
  public String getSignCert(byte[] signData, String cert) throws Exception;


  public void verify(byte[] data, String signCert) throws Exception;


}
