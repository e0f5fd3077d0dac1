/*
 * Same timeout-setting subclass of the JDK internal HttpClient as HTTPClient, but it does not set
 * usingProxy; HTTP.setTimeout writes its static TIMEOUT.
 */
package com.fennobex.net;

import java.io.IOException;
import java.net.URL;

import sun.net.www.http.HttpClient;

public class HTTPNetClient extends HttpClient
{
    public static int TIMEOUT = 60;

    public HTTPNetClient(URL url)
        throws IOException
    {
        super(url, (String)null, 0);
    }

    public HTTPNetClient(URL url, String proxyHost, int proxyPort)
        throws IOException
    {
        super(url, proxyHost, proxyPort);
    }

    public void openServer(String host, int port)
        throws IOException
    {
        super.openServer(host, port);
        // Applied after the socket opens; TIMEOUT is in seconds, converted to milliseconds.
        this.serverSocket.setSoTimeout(TIMEOUT * 1000);
    }
}
