/*
 * Checks SocketConnector's request and reply handling against one-shot servers on a loopback
 * ServerSocket: first an HTTPMirror, then a raw writer.
 */
package com.fennobex.net;

import static org.junit.Assert.*;

import com.fennobex.net.server.service_ex.HTTPMirror;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import org.junit.Test;

public class SocketConnectorTest
{
    @Test(timeout = 10000)
    public void sendDataToMirror() throws Exception
    {
        try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                try (Socket s = ss.accept()) {
                    new HTTPMirror().serve(s.getInputStream(), s.getOutputStream());
                } catch (Exception e) { }
            });
            t.start();
            SocketConnector c = new SocketConnector("127.0.0.1", ss.getLocalPort(), SocketConnector.TIMEOUT_SECONDS);
            c.setEncode("GBK");
            // The request uses bare LF endings. The mirror's reply uses CRLF, echoes only the
            // header lines followed by <p>, and leaves out the text after the blank line.
            String r = new String(c.sendData("GET / HTTP/1.0\nX: 1\n\nrest".getBytes()), "GBK");
            assertTrue(r, r.startsWith("HTTP/1.0 200 \r\nContent-Type: text/plain\r\n\r\nGET / HTTP/1.0\r\nX: 1\r\n<p>"));
            assertFalse(r.contains("rest"));
            // Waits for the first connection to finish before the same socket accepts the second.
            t.join();
            t = new Thread(() -> {
                try (Socket s = ss.accept()) {
                    s.getOutputStream().write("中\n".getBytes("GBK"));
                } catch (Exception e) { }
            });
            t.start();
            // The server sends 中 and an LF, then closes; sendData with an empty request returns
            // the text with its line ending turned into CRLF.
            assertArrayEquals("中\r\n".getBytes("GBK"), c.sendData(new byte[0]));
            // A URL without a port gives 80.
            assertEquals(80, new SocketConnector(new URL("http://h/")).getPort());
        }
    }
}
