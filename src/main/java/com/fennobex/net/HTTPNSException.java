/*
 * Checked exception carrying an integer error code and the underlying exception; HTTPNS uses -1
 * for connection failures and -3 for read or status failures.
 */
package com.fennobex.net;

public class HTTPNSException extends Exception  {

	/*错误的类型*/
	private int errorCode;

	/*真正抛出的例外*/
	private Throwable targetException;

	public HTTPNSException( int errorCode, String msg, Throwable e ) {
		super( msg );
		this.errorCode = errorCode;
		this.targetException = e;
	}

	public HTTPNSException( int errorCode, String msg ) {
		super( msg );
		this.errorCode = errorCode;
	}

	public void setErrorCode( int errorCode ) {
		this.errorCode = errorCode;
	}
	
	public int getErrorCode() {
		return errorCode;
	}

	public void setTargetException( Throwable targetException ) {
		this.targetException = targetException;
	}

	public Throwable getTargetException() {
		return targetException;
	}

	/**
	 * 重载Throwable的getMessage()方法，本例外没有错误信息时，
	 * 返回真正抛出例外的错误信息
	 */
	public String getMessage() {
		String superMsg   = super.getMessage();
		String targetMsg  = targetException == null?null:targetException.getMessage();
		// Prefers this exception's own message, then the target's, then a toString form. For
		// example, code -1 with message "" and a target whose message is "refused" gives
		// "refused".
		String msg        = (superMsg==null|| superMsg.equals(""))?targetMsg==null||targetMsg.equals("")?superMsg:targetMsg:superMsg;
		if( msg==null || msg.equals("") ) {
			// toString reads super.getMessage, so falling back to it does not recurse into this
			// method.
			msg = targetException==null?this.toString():targetException.toString();
		}
		return msg;
	}

	public String toString() {
		return "[HTTPConnectionException: errorCode=" + errorCode + "; msg=" + super.getMessage()
							+ (targetException != null ? "; targetException=" + targetException : "")
							+ "]";
	}
	
}
