/*
 * Runs HTTP, HTTPNS and HTTPClient against a local HttpServer that echoes the request method, the
 * X-T header and the body, encoded as GB2312. Path /bad answers 404, and /chunked sends no length,
 * so that reply is chunked. Other checks use a bare ServerSocket that never answers, to reach
 * timeouts, or a freed port, to reach refused connections.
 */
package com.fennobex.net;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import org.junit.*;

public class HTTPTest
{
    static HttpServer server;
    static String base;

    @BeforeClass
    public static void start() throws IOException
    {
        // Port 0 lets the system pick a free port, which base then records.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", x -> {
            byte[] b = (x.getRequestMethod() + "\n" + x.getRequestHeaders().getFirst("X-T") + "\n"
                    + new String(x.getRequestBody().readAllBytes(), "UTF-8")).getBytes("GB2312");
            String p = x.getRequestURI().getPath();
            // A length of 0 makes HttpServer send the body chunked.
            x.sendResponseHeaders(p.equals("/bad") ? 404 : 200, p.equals("/chunked") ? 0 : b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stop()
    {
        server.stop(0);
    }

    @Test
    public void getAndPost() throws IOException
    {
        // Runs the same checks with setUseDefaultConnection off and then on.
        for (boolean d : new boolean[] { false, true }) {
            HTTP h = new HTTP(base + "/x");
            h.setUseDefaultConnection(d);
            // A missing header is echoed as "null" with an empty body. HTTP returns each line
            // followed by "\n", so the reply ends with a line break.
            assertEquals("GET\nnull\n", h.get());
            h.addHeaderField("X-T", "v");
            assertEquals("POST\nv\nbody\n", h.post("body".getBytes()));
            h.setFilter(l -> l.startsWith("#") ? "" : l.equals("v") ? null : l + "!");
            // The filter maps each line, and both "" and null drop it: v, #a and #c vanish, and
            // the other lines gain "!".
            assertEquals("POST!\nb!\n", h.post("#a\nb\n#c".getBytes(), "UTF-8"));
        }
    }

    @Test
    public void toFile() throws IOException
    {
        HTTP h = new HTTP(base);
        File p = new File("t4p.txt"), g = new File("t4g.txt");
        try {
            h.postToFile("z".getBytes(), "target/t4p.txt");
            h.getToFile("target/t4g.txt");
            // The files are read back from the working directory by their bare names.
            assertEquals("POST\nnull\nz\n", new String(Files.readAllBytes(p.toPath())));
            assertEquals("GET\nnull\n", new String(Files.readAllBytes(g.toPath())));
            try { new HTTP(base + "/bad").getToFile("t4g.txt"); fail(); } catch (IOException e) { }
            // A 404 throws and leaves the earlier file content in place.
            assertEquals("GET\nnull\n", new String(Files.readAllBytes(g.toPath())));
        } finally {
            p.delete();
            g.delete();
        }
    }

    @Test(timeout = 10000)
    public void silentServerTimesOut() throws IOException
    {
        int t = HTTPNetClient.TIMEOUT;
        // The socket accepts connections into its backlog but never reads or answers, so only the
        // timeout ends the request.
        try (ServerSocket s = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            String u = "http://127.0.0.1:" + s.getLocalPort() + "/";
            HTTP h = new HTTP(u);
            h.setTimeout(1);
            try { h.post(null); fail(); } catch (SocketTimeoutException e) { }
            // The anonymous subclass's initializer reaches the protected serverSocket, whose
            // timeout is TIMEOUT seconds expressed in milliseconds.
            new HTTPClient(new java.net.URL(u)) {{
                assertEquals(TIMEOUT * 1000, serverSocket.getSoTimeout());
                closeServer();
            }};
        } finally {
            // TIMEOUT is static and shared, so it is restored whatever happened.
            HTTPNetClient.TIMEOUT = t;
        }
    }

    @Test
    public void httpnsPost() throws Exception
    {
        HTTPNS n = new HTTPNS(base + "/ns");
        n.setTimeout(5);
        n.addHeaderField("X-T", "v");
        java.net.URL u = new java.net.URL("http://h/p?id=1");
        // HTTPNS writes an HTTP/1.0 request line from path and query, plus a Host header with the
        // default port 80 spelled out; an empty path becomes "/".
        assertTrue(n.buildPostHeader(u, new byte[0]).toString().startsWith("POST /p?id=1 HTTP/1.0\r\nHost: h:80\r\n"));
        assertTrue(n.buildPostHeader(new java.net.URL("http://h"), new byte[0]).toString().startsWith("POST / HTTP/1.0\r\n"));
        // HTTPNS returns the body without an added trailing line break. The chunked reply is
        // decoded, and the UTF-8 body comes back intact.
        assertEquals("POST\nv\nq", n.post("q"));
        n.setUrl(new java.net.URL(base + "/chunked"));
        assertEquals("POST\nv\n中\n", n.post("中".getBytes("UTF-8")));
        // A 404 reply gives error code -3.
        try { new HTTPNS(base + "/bad").post("q"); fail(); } catch (HTTPNSException e) { assertEquals(-3, e.getErrorCode()); }
        int port, errs = HTTPNS.errcount;
        // Opening and closing a socket yields a port nobody listens on, so the connection is
        // refused. That gives error code -1 and raises the static errcount by one.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { port = s.getLocalPort(); }
        try { new HTTPNS("http://127.0.0.1:" + port + "/").post("q"); fail(); } catch (HTTPNSException e) { assertEquals(-1, e.getErrorCode()); }
        assertEquals(errs + 1, HTTPNS.errcount);
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            FutureTask<Integer> f = new FutureTask<>(() -> {
                try (Socket c = s.accept()) {
                    c.setSoTimeout(5000);
                    c.getOutputStream().write("HTTP/1.0 404 No\r\n\r\n".getBytes());
                    // The raw server answers 404 at once, then reads until the client closes.
                    return c.getInputStream().readAllBytes().length; // ends when HTTPNS closes
                }
            });
            new Thread(f).start();
            try { new HTTPNS("http://127.0.0.1:" + s.getLocalPort() + "/").post("q"); fail(); } catch (HTTPNSException e) { }
            // A positive byte count shows that HTTPNS sent its request and closed the socket after
            // the error.
            assertTrue(f.get() > 0);
        }
    }
}
