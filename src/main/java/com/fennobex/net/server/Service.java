/*
 * Handler contract: read a client request from in, write the reply to out.
 */
package com.fennobex.net.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Service {
  /**
   * serve
   */
  public void serve(InputStream in, OutputStream out) throws IOException;
}
