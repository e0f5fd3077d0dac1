/*
 * Records the outcome of one processing step: a success flag that starts false, an id, a message
 * and an optional exception. setErrorMessage and setException both fill the message. toString and
 * getExceptionMessage report the exception when one is set.
 */
package com.fennobex.domain;

import java.io.Serializable;

/**
 * 处理操作结果类：是否成功、主键、消息提示
 */
public class ModelResult implements Serializable
{
    private Throwable exception; //处理过程中抛出的异常

    private Object id = null; //主键值

    private String message; //错误信息

    private boolean succeed = false; //该行处理是否成功

    public ModelResult()
    {
    }

    public ModelResult(Throwable exception)
    {
        // Only the message is copied; getException stays null and succeed stays false.
        this.message = exception.getMessage();
    }

    public ModelResult(boolean succeed)
    {
        this.succeed = succeed;
    }

    public void setErrorMessage(String message)
    {
        // Forces failure, so whichever of setSucceed and setErrorMessage runs last decides the
        // flag.
        this.succeed = false;
        this.message = message;
    }

    public Throwable getException()
    {
        return this.exception;
    }

    public Object getId()
    {
        return this.id;
    }

    public String getMessage()
    {
        return this.message;
    }

    public boolean isSucceed()
    {
        return this.succeed;
    }

    public void setException(Throwable exception)
    {
        this.exception = exception;
        // Replaces any earlier message, which becomes null if the exception has none. A null
        // argument throws NullPointerException.
        this.message = exception.getMessage();
    }

    public void setId(Object id)
    {
        this.id = id;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setSucceed(boolean succeed)
    {
        this.succeed = succeed;
    }

    //返回异常信息及堆栈（如果exception存在），不包括cause
    public String getExceptionMessage()
    {
        if (exception == null)
        {
            return null;
        }
        StringBuffer s = new StringBuffer();
        // Starts with the exception's toString, then adds one tab-indented line per stack frame;
        // causes are not followed.
        s.append(this.exception);
        StackTraceElement[] se = this.exception.getStackTrace();
        for (int i = 0; i < se.length; i++)
        {
            s.append("\r\n\t").append(se[i]);
        }
        return new String(s);
    }

    public String toString()
    {
        String msg = message;
        if (exception != null)
        {
            // When an exception is set, its text replaces the message in the output, even if the
            // message was set later.
            msg = exception.toString();
        }
        return new StringBuffer().append("{").append("succeed=").append(this.isSucceed()).append(",id=").append(id).append(",message=").append(msg).append("}").toString();
    }
}
