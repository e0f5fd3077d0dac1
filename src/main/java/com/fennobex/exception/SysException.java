/*
 * A runtime exception whose getMessage appends every cause in the chain as "-[cause]". For
 * example, message "load" with an IOException("x") cause gives "load-[java.io.IOException: x]".
 */
package com.fennobex.exception;

public class SysException extends java.lang.RuntimeException
{
  public SysException(String message)
  {
    super(message);
  }
  public SysException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public String getMessage()
  {
    // A null own message gives null even when causes exist.
    if(super.getMessage()==null)
      return null;
    StringBuffer s = new StringBuffer(super.getMessage());
    Throwable cause = getCause();
    while(cause!=null)  {
      s.append("-[").append(cause).append("]");
      cause = cause.getCause();
    }
    return s.toString();
  }
  public SysException(Throwable cause)
  {
    super(cause);
  }
  
  public SysException()
  {
    super();
  }

}
