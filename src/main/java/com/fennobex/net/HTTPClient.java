/*
 * Extends the JDK internal HttpClient so that every server socket it opens gets a read timeout of
 * TIMEOUT seconds; TIMEOUT is static and shared.
 */
package com.fennobex.net;

import java.io.IOException;
import java.net.URL;

import sun.net.www.http.HttpClient;

public class HTTPClient extends HttpClient
{
    public static int TIMEOUT = 60;

    public HTTPClient(URL url)
        throws IOException
    {
        super(url, (String)null, 0);
    }


    public HTTPClient(URL url, String proxyHost, int proxyPort)
        throws IOException
    {
        super(url, proxyHost, proxyPort);
        // Marks the client as proxied whenever a proxy host is given.
        usingProxy = proxyHost != null;
    }

    public void openServer(String host, int port)
        throws IOException
    {
        super.openServer(host, port);
        this.serverSocket.setSoTimeout(TIMEOUT * 1000);
    }
}
