/*
 * HTTP connection built on the sun.net HttpURLConnection that always supplies an HTTPNetClient, so
 * requests use that client's TIMEOUT. It goes through an HTTP proxy when a proxy host is given and
 * connects directly when the host is null. Both getNewHttpClient overloads end in the same
 * factory, which uses the stored proxy fields rather than the proxy and timeout arguments passed
 * in.
 */
package com.fennobex.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import sun.net.www.http.HttpClient;
import sun.net.www.protocol.http.HttpURLConnection;

/**
 * HTTP连接：通过HTTPNetClient访问，使HTTPNetClient.TIMEOUT生效。
 * proxyHost为null时直接连接。
 */
public class HttpConnection extends HttpURLConnection
{
    private String proxyHost;
    private int proxyPort;

    public HttpConnection(URL url, String proxyHost, int proxyPort)
        throws IOException
    {
        super(url, proxyHost == null ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort)));
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }

    protected HttpClient getNewHttpClient(URL url, Proxy p, int connectTimeout)
        throws IOException
    {
        // 父类随后以本连接的读超时设置客户端，故也取TIMEOUT
        setReadTimeout(HTTPNetClient.TIMEOUT * 1000);
        return new HTTPNetClient(url, proxyHost, proxyPort);
    }

    protected HttpClient getNewHttpClient(URL url, Proxy p, int connectTimeout, boolean useCache)
        throws IOException
    {
        return getNewHttpClient(url, p, connectTimeout);
    }
}
