/*
 * Runs FTPClientUtil against an in-memory FakeFtpServer with one user and an empty root. It checks
 * failed login, upload, overwrite, download, delete, non-ASCII names and permission errors. The
 * server is started once for the class, and every test disconnects afterwards. The file system is
 * static and keeps its entries across tests.
 */
package com.fennobex.net;

import static org.junit.Assert.*;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.*;
import org.mockftpserver.core.session.DefaultSession;
import org.mockftpserver.core.session.Session;
import org.mockftpserver.core.socket.ServerSocketFactory;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

public class FTPClientUtilTest
{
    /**
     * Binds each server socket to the loopback interface only, on the port given.
     */
    static final ServerSocketFactory LO = p -> new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
    static FakeFtpServer server;
    static UnixFakeFileSystem fs = new UnixFakeFileSystem();
    FTPClientUtil ftp = new FTPClientUtil();

    @BeforeClass
    public static void start()
    {
        // The initializer sets the control socket factory. createSession also plants the same
        // factory in each new session's private field through reflection, so the data sockets
        // opened by a session bind to loopback too.
        server = new FakeFtpServer() {
            { serverSocketFactory = LO; }
            protected Session createSession(Socket s) {
                Session r = super.createSession(s);
                try {
                    Field f = DefaultSession.class.getDeclaredField("serverSocketFactory");
                    f.setAccessible(true);
                    f.set(r, LO);
                } catch (Exception e) { throw new RuntimeException(e); }
                return r;
            }
        };
        fs.add(new DirectoryEntry("/"));
        server.setFileSystem(fs);
        server.addUserAccount(new UserAccount("u", "p", "/"));
        server.start();
    }

    @AfterClass
    public static void stop()
    {
        server.stop();
    }

    @After
    public void close() throws IOException
    {
        ftp.disconnect();
    }

    @Test
    public void wrongPasswordGivesFalse() throws IOException
    {
        // A wrong password makes connect return false instead of throwing, and leaves the client
        // disconnected.
        assertFalse(ftp.connect("127.0.0.1", "u", "x"));
        assertFalse(ftp.ftpClient.isConnected());
    }

    @Test
    public void uploadDownloadDelete() throws IOException
    {
        assertTrue(ftp.connect("127.0.0.1", "u", "p"));
        ftp.uploadAsString("one", "a.txt");
        assertEquals("one", ftp.downloadAsString("a.txt"));
        // Overwriting an existing file fails until againFlag is set.
        try { ftp.uploadAsString("two", "a.txt"); fail(); } catch (IOException e) { }
        ftp.againFlag = true;
        ftp.uploadAsString("two", "a.txt");
        assertEquals("two", ftp.downloadAsString("a.txt"));
        ftp.deleteRemoteFile("a.txt");
        assertFalse(fs.exists("/a.txt"));
        // After the delete, downloading the same name throws.
        try { ftp.downloadAsString("a.txt"); fail(); } catch (IOException e) { }
        // A Chinese file name and Chinese content survive the round trip.
        ftp.uploadAsString("三", "报告.txt");
        assertEquals("三", ftp.downloadAsString("报告.txt"));
        ftp.deleteRemoteFile("报告.txt");
        // The root is empty again after both deletes.
        assertEquals(0, fs.listFiles("/").size());
        DirectoryEntry d = new DirectoryEntry("/d");
        FileEntry r = new FileEntry("/d/r.txt", "x");
        r.setPermissionsFromString("r--r--r--");
        d.setPermissionsFromString("r--r--r--");
        fs.add(d);
        fs.add(r);
        // The directory and file are both read-only with no execute bits; reading, overwriting and
        // creating inside that directory are each expected to throw.
        try { ftp.downloadAsString("d/r.txt"); fail(); } catch (IOException e) { }
        try { ftp.uploadAsString("n", "d/r.txt"); fail(); } catch (IOException e) { }
        try { ftp.uploadAsString("n", "d/n.txt"); fail(); } catch (IOException e) { }
    }
}
