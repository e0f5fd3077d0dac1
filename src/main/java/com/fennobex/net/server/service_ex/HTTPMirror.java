/*
 * Answers any request with a fixed HTTP/1.0 200 plain-text head and echoes the request lines up to
 * the first blank line, so a body is never read. It then appends the current date and the elapsed
 * milliseconds.
 */
package com.fennobex.net.server.service_ex;

import com.fennobex.net.server.Service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Date;

/**
 * 主要用来将客户发的数据原案写回
 */
public class HTTPMirror
        implements Service {
    public void serve(InputStream in, OutputStream out) throws IOException {
        long t = System.currentTimeMillis();
        // Set up streams to read from the client and send text back to it.
        BufferedReader client_in = new BufferedReader(new InputStreamReader(in));

        PrintWriter client_out = new PrintWriter(out);

        // 输出协议头
        client_out.print("HTTP/1.0 200 \n" +
                "Content-Type: text/plain\n" +
                "\n");

        //输出请求内容
        String line;
        while (((line = client_in.readLine()) != null) &&
                (line.length() != 0))
            client_out.print(line + "\n");

        client_out.println("<p>" + new Date() + "<br>");
        client_out.println(System.currentTimeMillis() - t + "ms");

        // Closing the writer also closes the output stream that was passed in.
        client_out.close();
        client_in.close();
    }
}
