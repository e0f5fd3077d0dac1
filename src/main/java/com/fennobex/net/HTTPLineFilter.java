/*
 * Callback that HTTP uses to rewrite or drop each response line.
 */
package com.fennobex.net;

public  interface  HTTPLineFilter  {

    public abstract String doFilt(String line);

}
