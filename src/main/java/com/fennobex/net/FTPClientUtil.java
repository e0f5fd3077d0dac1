/*
 * Moves text files over FTP through one shared Apache Commons FTPClient. connect must succeed
 * before any other call; it logs in, then switches to passive mode and binary transfers. Before
 * each command, remote names are turned into GBK bytes and read back as ISO-8859-1 characters.
 * Downloads and uploads check the remote listing first, and againFlag decides whether an upload
 * may replace an existing file.
 */
package com.fennobex.net;

import com.fennobex.util.IOUtil;
import com.fennobex.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTPClientUtil 
{
	public FTPClient ftpClient = new FTPClient();
    private LogUtil log= LogUtil.instance(this);
    /**
     * When true, uploadAsString overwrites an existing remote file instead of failing; it is false
     * by default.
     */
    public boolean againFlag = false;
    
    public boolean connect(String hostname, String username, String password) throws IOException
    {
    	// Returns true at once if already connected, without repeating the login.
    	if(ftpClient.isConnected())
    		return true;

    	//连接服务器
	    ftpClient.connect(hostname, FTP.DEFAULT_PORT);		
	    ftpClient.setControlEncoding("GBK");
	    //登录
	    if ((!FTPReply.isPositiveCompletion(ftpClient.getReplyCode()))|| (!ftpClient.login(username, password))) 
	    {
	         disconnect();
	         return false;
	    }
	      
	    //被动模式，二进制传输
	    ftpClient.enterLocalPassiveMode();
	    ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
	    return true;
  }
    
  //关闭连接
  public void disconnect()throws IOException 
  {
	  //断开连接
	  if (ftpClient.isConnected())
	      ftpClient.disconnect();
  }
    
  //删除远程文件
  public void  deleteRemoteFile(String remoteFileName) throws IOException
  {
	  ftpClient.deleteFile(new String(remoteFileName.getBytes("GBK"),"iso-8859-1"));
  }
    
    private boolean exists(String remote) throws IOException
    {
    	FTPFile[] files = ftpClient.listFiles(new String(remote.getBytes("GBK"),"iso-8859-1"));
    	// Only an exact single match counts, so an empty listing or a name matching several
    	// entries both give false.
    	if (files.length == 1) 
    	    return true;
    	return false;
    }
    
    public String  downloadAsString(String remote) throws IOException
    {
        if (!exists(remote)) 
        {
        	log.error("远程文件不存在");
            throw new IOException("远程文件不存在");
        }
        
    	InputStream in = ftpClient.retrieveFileStream(new String(remote.getBytes("GBK"),"iso-8859-1"));
    	if (in == null)
    	    throw new IOException("下载文件失败！");
    	// Reads the whole stream into one String via IOUtil before the stream is closed.
    	String result = IOUtil.toString(in);    	
    	in.close();
        
        // Must follow closing the stream so the transfer's final reply is read. A failure is
        // logged and raises IOException, so content already read is not returned as valid.
        boolean completed = ftpClient.completePendingCommand();
        if (!completed) 
        {
        	log.error("下载文件失败！");
        	throw new IOException("下载文件失败！");
        }
        return result;
    }
    
    public void uploadAsString(String content , String remote) throws IOException
    {
        String name = new String(remote.getBytes("GBK"),"iso-8859-1");
        if(exists(remote))
        {
            // A resend overwrites the existing file; without againFlag an existing name is an
            // error, so nothing is replaced silently.
            if(againFlag) 
            {
                InputStream is = IOUtil.toInputStream(content);
                ftpClient.remoteStore(name);
                // storeFile returning false is turned into an IOException.
                if (!ftpClient.storeFile(name, is))
                    throw new IOException("上传文件失败！");
            }
            else 
            {
                log.error("在非指令重发的情况下,远程文件已经存在");
                throw new IOException("远程文件已经存在");
            }
        }
        else 
        {
        	InputStream is = IOUtil.toInputStream(content);
        	if (!ftpClient.storeFile(name, is))
        	    throw new IOException("上传文件失败！");
        }
    }	
    
    //测试消息
    public static void main(String[] args) 
    {
        // Manual round trip: upload a string, download it back, print it, then disconnect.
        FTPClientUtil myFtp = new FTPClientUtil();
	    try 
	    {
            myFtp.connect("203.0.113.10", "ftpuser", "<password>");
            myFtp.uploadAsString("sample.content","data/activemq.packety");
            System.out.println(myFtp.downloadAsString("data/activemq.packety"));
            myFtp.disconnect();
        } catch (IOException e) 
        {
           System.out.println("连接FTP出错："+e.getMessage());
        }
        System.out.println("Over");
    }
}
