/*
 * Parses an HTTP response head from a byte stream. The constructor reads up to TOP_LINE_COUNT
 * lines, then takes the status code and text from the first line, and Content-Length and
 * Content-Type from any line read. Any failure while reading or parsing surfaces as an
 * HTTPNSException with code -2. The stream is left just past the blank line that ends the header,
 * or past the last line read if the line limit is hit first.
 */
package com.fennobex.net;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

class HttpResponseHeader {
    //状态行
    int statusCode = 0;
    String statusString = "";

    //取多少行来判断
    static int TOP_LINE_COUNT = 20;

    //所有行数据
    @SuppressWarnings("unused")
    StringBuffer[] buffer = null;

    @SuppressWarnings("unused")
    String serverName = "";

    @SuppressWarnings("unused")
    String mimeVersion = "";

    String contentType = "application/x-www-form-urlencoded";
    int contentLength = 0;

    private void parseStatus(StringBuffer buf) {
        // Example: "HTTP/1.1 404 Not  Found" gives 404 and "Not Found", since the remaining tokens
        // are rejoined with single spaces. A line with fewer than two tokens, or a non-numeric
        // code, throws, and the constructor wraps that exception.
        StringTokenizer st = new StringTokenizer(buf.toString());

        //httpversion <-- Nouse
        st.nextToken();
        //status code
        statusCode = Integer.parseInt(st.nextToken());
        //status string
        StringBuffer sb = new StringBuffer();
        while (st.hasMoreTokens()) {
            sb.append(st.nextToken());
            if (st.hasMoreTokens())
                sb.append(" ");
        }
        statusString = sb.toString();
    }

    /**
     * 取回http响应头
     */
    private void read(BufferedInputStream in) throws IOException {
        int i = 0;
        this.buffer = new StringBuffer[TOP_LINE_COUNT];

        //读取 TOP_LINE_COUNT 行
        for (i = 0; i < TOP_LINE_COUNT; i++) {
            this.buffer[i] = new StringBuffer();
            int b = 0;

            //一行读
            while (b != '\n' && b != -1) {
                // Each byte is cast straight to a char, so non-ASCII bytes map one-to-one onto
                // Latin-1 characters. CR and LF are dropped rather than stored.
                b = in.read();
                //传输修正
                if ((b != '\n') && (b != '\r') && (b != -1))
                    this.buffer[i].append((char) b);
            }
            //读到流末尾或空行时结束
            if ((b == -1) || (this.buffer[i].length() == 0))
                break;
        }

        //parse
        //content-length; content-type;
        for (i = 0; (i < this.buffer.length) && (this.buffer[i] != null); i++) {
            String token;
            if ((token = parseToken(new String(this.buffer[i]), "Content-Length:")) != null) {
                this.contentLength = Integer.parseInt(token);
            }
            if ((token = parseToken(new String(this.buffer[i]), "Content-Type:")) != null) {
                this.contentType = token;
            }
        }
    }

    /**
     * 解析，返回冒号后面的字符串
     */
    private String parseToken(String buf, String token) {
        // The match is case-insensitive and can occur anywhere in the line. For example,
        // "content-length: 42" yields "42": the text after the 15-character token, trimmed.
        int loc = buf.toLowerCase().indexOf(token.toLowerCase());
        if (loc >= 0)
            return buf.substring(loc + token.length()).trim();
        return null;
    }

    /**
     * 构造函数并解析http响应的头
     */
    HttpResponseHeader(BufferedInputStream in) throws HTTPNSException {
        //parse header
        try {
            read(in);
            //parse status line
            parseStatus(this.buffer[0]);

        } catch (Exception e) {
            throw new HTTPNSException(-2,
                    "Error parsing HTTP status line " + "\"" + "" + "\"" + ": " + e);
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{status-Code:" + statusCode);
        sb.append("; status-String:" + statusString);
        sb.append("; content-Type:" + contentType);
        sb.append("; content-Length:" + contentLength);
        sb.append("}");
        return sb.toString();
    }


}
