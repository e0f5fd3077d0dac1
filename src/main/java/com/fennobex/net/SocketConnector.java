/*
 * Sends one request over a fresh TCP socket per call and collects the reply as text lines until
 * the server closes the connection. Construction fixes the host, the port and a timeout in
 * seconds. setEncode selects the charset used both to decode the reply and to re-encode it into
 * the returned bytes, while the request bytes are written unchanged. After writing, the output
 * side is half-closed unless setNeedShutdownOutput(false) was called; this signals end-of-request
 * to servers that read until EOF.
 */
package com.fennobex.net;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;

public class SocketConnector implements Serializable {


    //缺省超时秒数。数据发出后读取验证结果的时候，超过此时限就抛出异常。
    public static int TIMEOUT_SECONDS = 30;
    //调试标记。缺省是 false。
    public static boolean DEBUG = false;

    //远程方
    private String ip;
    private int port;
    private int timeout;

    //编码方式
    private String encode;

    private boolean needShutdownOutput = true;

    /**
     * 连向远程地址
     *
     * @param ip
     * @param port
     * @param timeout
     */
    public SocketConnector(String ip, int port, int timeout) {
        super();
        this.ip = ip;
        this.port = port;
        this.timeout = timeout;
    }

    /**
     * 连向远程地址
     *
     * @param url
     * @param timeout
     */
    public SocketConnector(URL url, int timeout) {
        // A URL without an explicit port falls back to its scheme's default, e.g. 80 for http.
        this(url.getHost(), url.getPort() < 0 ? url.getDefaultPort() : url.getPort(), timeout);
    }

    /**
     * 缺省timeout的SocketConnector
     *
     * @param url
     */
    public SocketConnector(URL url) {
        this(url, TIMEOUT_SECONDS);
    }

    /**
     * 打开Socket
     *
     * @return 成功打开的Socket
     * @throws SocketException
     * @throws IOException
     */
    private Socket openSocket() throws SocketException, IOException {
        debug("open socket @" + ip + ":" + port + ", timeout = " + timeout);
        Socket s = new Socket(ip, port);
        // Seconds are converted to milliseconds. The limit applies to each blocking read, and 0
        // means reads wait forever.
        s.setSoTimeout(timeout * 1000);

        debug("socket opened OK.");
        return s;
    }


    private byte[] getBytes(String s) {
        try {
            // Falls back to the platform default charset when no encoding is set or the named one
            // is rejected.
            if (encode != null && encode.length() > 0)
                return s.getBytes(encode);
            else
                return s.getBytes();
        } catch (Exception e) {
            return s.getBytes();
        }
    }


    /**
     * 发送打包后的数据到服务器
     *
     * @param sendmsg
     * @return
     * @throws SocketException
     * @throws IOException
     */
    public byte[] sendData(byte[] sendmsg)
            throws SocketException, IOException {
        Socket s = null;
        try {

            // 打开
            s = openSocket();

            // 读写流
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            BufferedReader input = new BufferedReader(encode != null && encode.length() > 0
                    ? new InputStreamReader(s.getInputStream(), encode) : new InputStreamReader(s.getInputStream()));

            // 发送，最好立即就flush掉
            debug("writing...");
            debug(new String(sendmsg));
            out.write(sendmsg);
            out.flush();
            debug("wrote OK.");

            // 关闭 Output 流。我们已经把所有信息都已经发送出去，这样服务器就可以开始操作了
            if(isNeedShutdownOutput()){
            	s.shutdownOutput();
            }

            // 读取
            StringBuffer ret = new StringBuffer();
            String text;
            debug("read...");
            // The loop ends only at EOF, so a server that keeps the connection open makes readLine
            // throw SocketTimeoutException once the timeout passes.
            while ((text = input.readLine()) != null) {
                debug(text);
                // Every line, including the last, is re-terminated with CRLF. LF-only replies
                // therefore come back with CRLF endings, and a trailing CRLF is present whenever
                // any line was read.
                ret.append(text).append("\r\n");
            }
            debug("finished.");
            return getBytes(ret.toString());
        } finally {
            // Closing the socket also closes both streams, on success or failure.
            if (s != null)
                s.close();

        }
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    protected void debug(String s) {
        if (DEBUG) {
            System.out.println(s);
        }
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    public String getEncode() {
        return encode;
    }

	public boolean isNeedShutdownOutput() {
		return needShutdownOutput;
	}

	public void setNeedShutdownOutput(boolean needShutdownOutput) {
		this.needShutdownOutput = needShutdownOutput;
	}
}
