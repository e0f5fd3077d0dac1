/*
 * Declares builders that return a declaration text and detached or attached signing scripts, given
 * a coding, a temp folder and a data file.
 */
package com.fennobex.security;

public interface SignBuilder {

  public String getDeclareText(String coding, String tmpFolder);

  public String getDeclareText(String algorithm, String coding, String tmpFolder);

  public String getDetachedSignScript(String coding, String tmpFolder, String dataFile);

  public String getAttachedSignScript(String coding, String tmpFolder, String dataFile);

}
