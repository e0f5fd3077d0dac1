/*
 * Every post overload ends in post(URL, byte[]), which opens a socket to the target or proxy and
 * writes a header from buildPostHeader plus the body. It then parses the reply with
 * HttpResponseHeader and reads the body with readContent. Only status 200 returns text, decoded as
 * GB2312. Other outcomes raise HTTPNSException, with code -1 for connection failures and -3
 * otherwise. Custom headers added with addHeaderField are sent on every request from the instance
 * until cleared.
 */
package com.fennobex.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

/**
 * Sends HTTP/1.0 POST over a raw socket, writing the header by hand and parsing the response
 * itself. The proxy fields and outputBufferSize are static, so setters change them for all
 * instances.
 */
public class HTTPNS
{
    public static boolean DEBUG = false;
    /**
     * Counts, across all instances, the posts whose socket could not be set up; post increments
     * it.
     */
    public static int  errcount = 0;

    private static final String HTTP_VERSION = "1.0";

    private static final int HTTP_DEFAULT_PORT = 80;

    public static final String HEADER_POST = "POST";

    public static final String HEADER_HOST = "Host";

    public static final String HEADER_CONTENT_TYPE = "Content-Type";

    public static final String HEADER_USER_AGENT = "User-Agent";

    public static final String HEADER_CONTENT_LENGTH = "Content-Length";

    public static final String RES_CONTENT_LENGTH_START = "CONTENT_LENGTH:";

	// 发送消息的缓冲区大小
    public static int outputBufferSize = 512;

    public static String proxyHost = null;

    public static int proxyPort = 8080;

	/**
	 * HTTP头的默认编码
	 */

    public static final String HEADERVAL_DEFAULT_CHARSET = "iso-8859-1";

    private int timeout = 120;  //单位为秒

//POST 请求的URL
    private URL url;

	//自定义http header的名称
    private Vector headerFields = new Vector();

	//存储http header
    private HashMap headerValues = new HashMap();

	//请求的 User-Agent
    private String userAgent = "webapp";

	//请求的 Content-type
    private String contentType = "application/x-www-form-urlencoded";

    /**
     * Fails with MalformedURLException before any socket is opened.
     */
    public HTTPNS(String urlString) throws MalformedURLException
    {
        this(new URL(urlString));
    }

    public HTTPNS(URL aUrl) {
        this.setUrl(aUrl);
    }

    private static void debug(String info)
    {
        if (DEBUG)
            System.err.println(info);
    }

	/**
	 * 建立Socket，设置了代理时连接代理服务器
	 * @param url
	 * @param targetPort
	 * @param httpproxyHost
	 * @param httpproxyPort
	 * @return
	 * @throws Exception
	 */
    private static Socket buildSocket(URL url, int targetPort,
			String httpproxyHost, int httpproxyPort) throws Exception
    {
        Socket s = null;
		String host =null;
		int port = 0;
		// With a proxy, the socket goes to the proxy and the target port is ignored; the proxy
		// then gets the absolute URL in the request line.
		if (httpproxyHost==null){
			host = url.getHost();
			port = targetPort;
		}else{
			host = httpproxyHost;
			port = httpproxyPort;
		}
		s = new java.net.Socket(host,port);
		return s;
    }

	// 未指定端口时使用默认端口
    private static int getPort(URL url)
    {
        int port = url.getPort();
		if (port < 0)
		{
			port = HTTP_DEFAULT_PORT;
		}
		return port;
	}

	/**
	 * 建立Http头信息
	 * @param url
	 * @param postBytes
	 * @return
	 */
    protected StringBuffer buildPostHeader(URL url, byte[] postBytes)
    {
        StringBuffer headerbuf = new StringBuffer();

        headerbuf.append(HEADER_POST).append(' ').append(
                proxyHost == null ? (url.getPath().length() == 0 ? "/" : "") + url.getFile(): url.toExternalForm()).append(
                " HTTP/").append(HTTP_VERSION).append("\r\n");
        // Host always carries a port, defaulting to 80. Content-Length is the body's byte count,
        // so the body must be non-null.
        headerbuf.append(HEADER_HOST).append(": ").append(url.getHost()).append(':').append(
				getPort(url)).append("\r\n").
            append(HEADER_USER_AGENT).append(": ").append(getUserAgent() + "\r\n").append(
            		HEADER_CONTENT_TYPE).append(": ").append(getContentType() + "\r\n").append(
            		HTTPNS.HEADER_CONTENT_LENGTH).append(": ").append(postBytes.length).append("\r\n");

		/**
		*增加自定义header
		*/
		for (int i = 0; i < headerFields.size(); i++)
		{
            // Header values must be non-null, since toString on a missing value throws
            // NullPointerException.
            headerbuf.append(headerFields.get(i).toString()).append(": ").append(
                    headerValues.get(headerFields.get(i)).toString()).append("\r\n");
		}

        // The blank line ends the header block; the body is written straight after it.
        headerbuf.append("\r\n");

        return headerbuf;
	}

	/**
	 * 添加HTTP自定义的Header
	 * @param name
	 * @param value
	 */
    public void addHeaderField(String name, String value){
          // Adding a name twice sends it twice, both times with the latest value.
          headerFields.add(name);
          headerValues.put(name, value);
        }

	/**
	 * 清除HTTP自定义的Header
	 */
    public void clearHeaderFields(){
          headerFields.clear();
          headerValues.clear();
        }

//读HTTP响应正文,根据Content-length

    private byte[] readContent(BufferedInputStream in, HttpResponseHeader header) throws HTTPNSException
    {
        byte[] bytes = null;
        try
        {
            // A positive Content-Length is read exactly. For example, length 10 with the stream
            // ending after 6 bytes leaves offset 6 and raises error -3.
            if (header.contentLength > 0)
            {
                int contentLength = header.contentLength;
                bytes = new byte[contentLength];
                int len = 0;
                int offset = 0;
				while (true)
				{
				   if (header.contentLength - offset <= 0)
					  break;
				   // read may return fewer bytes than asked, so the loop advances offset until the
				   // length is reached or the stream ends.
				   len = in.read(bytes, offset, header.contentLength - offset);
				   if (len < 0)
					  break;
				   offset += len;
				}
				if (offset != contentLength)
				{
					throw new HTTPNSException(-3, "Error reading contents: the Content-Length field in the response header was not equal to the stream length . ");
                }
                return bytes;
            }
            // Try to read using the readline method since the length is not
            // known
            BufferedReader rd = new BufferedReader(new InputStreamReader(in, "iso-8859-1"));
			// Without a length the body is read to end of stream. Lines are rejoined with "\n" and
			// turned back into the same bytes, so only the original line endings are lost.
			String s = "";
			StringBuffer ret = new StringBuffer();
			s = rd.readLine();
			while (s != null)
			{
				ret.append(s).append('\n');
				s = rd.readLine();
			}
            bytes = new String(ret).getBytes("iso-8859-1");
            rd.close();
            return bytes;
        } catch (Exception e)
		{
            // Any failure, including the length mismatch above, is rewrapped as a new -3 error
            // carrying the original text.
            throw new HTTPNSException(-3,"Error reading contents " + e);
        }
    }

    public String post(String request) throws HTTPNSException, IOException
    {
		return  post(this.getUrl(),request);
        }

    public String post(byte [] request ) throws HTTPNSException, IOException
    {
		return  post(this.getUrl(),request);
	}

	/**
	 *      @param      request     发送请求内容
	 *      @return      String  请求返回内容
	 */
    public String post(URL url,String request) throws HTTPNSException, IOException
    {
		// Converts with the platform default charset.
		return post(url,request.getBytes());
	}

    public String post(URL url, byte [] request) throws HTTPNSException, IOException
    {
        byte[] bytes = null;
        OutputStream outStream = null;
        InputStream inStream = null;
        Socket s;
		try
		{
             int port = getPort(url);
			 s = buildSocket(url, port,proxyHost,proxyPort	);
			 // timeout is in seconds and becomes the socket read timeout in milliseconds.
			 s.setSoTimeout(timeout*1000);
			 outStream = s.getOutputStream();
			 inStream = s.getInputStream();
		} catch (Exception e)
		{
            // Counts and wraps every setup failure, including unknown hosts, as error -1.
            errcount++;
            throw new HTTPNSException(-1, "无法建立HTTP连接", e);
        }

        try
        {
    	byte[] postBytes = request;
		//构建HTTP请求头部
        StringBuffer headerbuf = buildPostHeader(url,postBytes);
        BufferedOutputStream bOutStream = new BufferedOutputStream(outStream,outputBufferSize);
        // The header is sent as ISO-8859-1 bytes, the body as given.
        bOutStream.write(headerbuf.toString().getBytes(HEADERVAL_DEFAULT_CHARSET));
        bOutStream.write(postBytes);
        bOutStream.flush();
        outStream.flush();

        BufferedInputStream bInStream = new BufferedInputStream(inStream);

		//须用BufferedInputStream 否则以下读取的数据会出现混乱
        HttpResponseHeader header = new HttpResponseHeader(bInStream);

        debug("response header is :" + header);

        // A 100 reply is also read as a body here, but it still ends in an error below.
        if (header.statusCode == 200 || header.statusCode == 100 ){
            bytes = this.readContent(bInStream, header);
		} else {

          // The parsed header is included in the message for diagnosis.
          throw new HTTPNSException(-3,"HTTP STATUS CODE = " + header.statusCode+".\r\n " +"HEADER IS: "+header);
		}

        bOutStream.close();
        outStream.close();
        bInStream.close();
        inStream.close();
        try
		{
            // Success text is decoded as GB2312; other bodies are decoded as GBK for the message.
            // The HTTPNSException thrown here is caught by the handler below and rewrapped as a
            // new -3 error.
            if (header.statusCode == 200 )
              return bytes == null ? null : new String(bytes,"GB2312");
            else
              throw new HTTPNSException(-3,"HTTP STATUS CODE = "+ header.statusCode+".\r\n " + (bytes == null ? "No Valid Content" : new String(bytes,"GBK")));
        } catch (Exception e) {
           System.err.println(e.getMessage());
           throw new HTTPNSException(-3,
				"Error reading contents " + e);
        }
        }
        finally
        {
            // Runs on every path once the socket is built, so it is closed even when writing or
            // parsing fails.
            s.close();
        }
	}

    public void setUserAgent(String newUserAgent)
	{
        userAgent = newUserAgent;
	}

    public String getUserAgent() {
        return userAgent;
	}

    public void setContentType(String newContentType)
	{
        contentType = newContentType;
	}

    public String getContentType() {
        return contentType;
            }

    public String getProxyHost()
	{
        return this.proxyHost;
            }

    public int getProxyPort()
	{
        return this.proxyPort;
            }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
        }

  public void setProxyHost( String proxyHost ){
        this.proxyHost = proxyHost;
    }

    public void setUrl(URL aUrl) {
        this.url = aUrl;
    }

    public URL getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Seconds; post reads it when the socket is created.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Prints the URL parts that getPort and buildPostHeader rely on, for a fixed sample URL; no
     * request is sent.
     */
    public static void main (String [] argv) throws Exception
    {
            URL url = new URL("http://127.0.0.1:7001/wst/index.jsp?id=001");
            System.out.println("HOST="+ url.getHost() );
            System.out.println("PATH="+ url.getPath());
            System.out.println("PORT="+ url.getPort());
            System.out.println("QUERY="+ url.getQuery());
            System.out.println("PROTOCOL="+ url.getProtocol());
            System.out.println("ExternalForm="+ url.toExternalForm());
            System.out.println(url.getHost() +':'+ url.getPort());
    }
}
