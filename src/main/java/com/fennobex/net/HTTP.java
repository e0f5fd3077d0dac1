/*
 * Performs simple HTTP GET and POST requests through a URLConnection and returns the body as text.
 * Each request builds a fresh connection in createConenction, stores it in the connect field and
 * sets its caching and I/O flags. It then reads the response line by line through readContents,
 * where an optional HTTPLineFilter may rewrite or drop lines. Custom headers are kept in
 * headerFields and headerValues until cleared. Because connect is a single field, requests on one
 * instance overwrite each other's connection.
 */
package com.fennobex.net;

import com.fennobex.Text;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;


/**
 * HTTP utilities
 */

public class HTTP implements Serializable{


    /**
     * Static, so turning it on prints debug output for every instance.
     */
    public static boolean DEBUG = false;
    private  URL URL;
    private  String userAgent = "NSTC";
    private  String contentType = "application/x-www-form-urlencoded";
    private  String proxyHost = null;
    private  int proxyPort = 0;

    private Vector headerFields = new Vector();
    private HashMap headerValues = new HashMap();

    private HTTPLineFilter filter = null;

    protected URLConnection connect ;
    private String [] parameters = null;

    /**
     * False by default, so requests go through HttpConnection with the proxy settings; true uses
     * the URL's own openConnection.
     */
    private boolean useDefaultConnection = false;
    
    
    /**
     * A malformed string fails here with MalformedURLException before any network use.
     */
    public HTTP (String urlString ) throws MalformedURLException
    {
        this(new URL(urlString));
    }
 
    public HTTP (URL url)
    {
        this.setURL(url);
    }
    

    public  String post( byte[] request ) throws  IOException
    {
        debug( "Get response content ..." );
        // Decodes with the platform default charset; use the two-argument overload to choose one.
        BufferedReader in = new BufferedReader(new InputStreamReader(getResponseInputByPost(request)));
        return readContents(in) ;
    }


    public  String post( byte[] request ,String charsetName) throws IOException
    {
        debug( "Get response content ..." );
        BufferedReader in = new BufferedReader(new InputStreamReader(getResponseInputByPost(request),charsetName));
        return readContents(in) ;
    }


    public  String get() throws IOException
    {
        debug( "Get response content ..." );
        BufferedReader in = new BufferedReader(new InputStreamReader(getResponseInputByGet()));
        return this.readContents(in);
    }

    
    public void postToFile( byte[] request,String filename ) throws IOException
    {
       File f1 = new File(filename);
       // Only the last name segment is kept, so the file is written to the working directory; for
       // example, "out/a.txt" becomes "a.txt".
       filename = f1.getName();
       // The body is re-encoded with the platform default charset before writing.
       byte[] b = post(request).getBytes();
       try (FileOutputStream f = new FileOutputStream(filename))
       {
           f.write(b);
       }
    }


    public void getToFile(String filename)  throws IOException
    {
        File f1 = new File(filename);
        filename = f1.getName();
        byte[] b = get().getBytes();
        try (FileOutputStream f = new FileOutputStream(filename))
        {
            f.write(b);
        }
    }
    
    
    private  String readContents(BufferedReader in )  throws IOException
    {
        StringBuffer ret = new StringBuffer();
        debug( "read contents..." );
        String s = "";
        s=in.readLine();
        while( s != null ){
            debug( s );
            String line = this.filtResponseLine(s);
            // Lines the filter maps to null or empty are dropped, as are blank lines, and each
            // kept line gets "\n"; for example, "a", "", "b" yields "a\nb\n".
            if( line != null && line.length() >= 1)
                ret = ret.append(line).append("\n");
            s=in.readLine();
        }
        // Closing the reader also closes the connection's input stream beneath it.
        in.close();
        return new String(ret);

    }

    private void debug(String s){
        if( DEBUG == true )
            System.out.println("[" + Text.fmtDateTime(new java.util.Date()) + "] >>" + s );
    }

    private  InputStream getResponseInputByPost(byte[] request)  throws IOException
    {
        connect = null;
        DataOutputStream out =null;
   
        connect=createConenction();
        connect.setDefaultUseCaches(false);
        connect.setUseCaches(false);
        connect.setDoOutput(true);
        connect.setDoInput(true);
        connect.setAllowUserInteraction(false);
        connect.setRequestProperty("USER-Agent", getUserAgent());
        connect.setRequestProperty("Content-Type", getContentType());
        // Must come after createConenction, because setHeaderFields writes to the new connect
        // object.
        this.setHeaderFields();
        debug("posting request..." );
        // getOutputStream connects if needed; the body is written and closed before the response
        // stream is requested.
        out = new DataOutputStream(connect.getOutputStream());
        if( request != null ){
            out.write(request);
        }
        out.flush();
        out.close();
        debug( "get input stream..." );
        return connect.getInputStream();
    }
    
    
    protected URLConnection createConenction() throws IOException
    {
        URLConnection ret ;
        ret = useDefaultConnection  ? getURL().openConnection() : new HttpConnection(getURL(),proxyHost,proxyPort);
        // The class name is logged so debug output shows which connection type was used.
        debug(ret.getClass().getName());
        return ret;
    }
    

    /**
     * Needs connect to be set, so calling it before any request throws NullPointerException. A
     * name added twice is set twice with its last value, since the map keeps one value per name.
     */
    public void setHeaderFields(){
        for( int i=0; i< headerFields.size(); i++){
          String name = (String)headerFields.get(i);
          String value = (String) headerValues.get(name);
          connect.setRequestProperty(name, value);
        }
    }


    public void addHeaderField( String name , String value){
        headerFields.add(name);
        headerValues.put(name,value);
    }


    public void clearHeaderFields(){
        headerFields.clear();
        headerValues.clear();

    }

 

    /**
     * Any failure is printed and then thrown to the caller. Custom headers are not
     * applied here.
     */
    private InputStream getResponseInputByGet() throws IOException
    {
           try
           {
             connect = createConenction();
             connect.setDefaultUseCaches(false);
             connect.setUseCaches(false);
             connect.setDoInput(true);
             connect.setDoOutput(false);
             connect.connect(); 
             return connect.getInputStream();
           }
          catch(Exception ex)
          {
                System.err.println( ex.getMessage() );
                ex.printStackTrace();
                throw ex;
          }
   }



    public void setParameters (String [] parameters){
        this.parameters = parameters;
     }


    public String []getParameters (){
        return this.parameters;
     }


    public URL getURL()  {
        return URL;
    }

  
    public void setURL(URL aURL)  {
        URL = aURL;
    }
    

    public String getUserAgent()  {
        return userAgent;
    }

 
    public void setUserAgent(String aUserAgent)  {
        userAgent = aUserAgent;
    }

   
    public String getContentType()  {
        return contentType;
    }

   
    public void setContentType(String aContentType)  {
        contentType = aContentType;
    }
    

	/**
	 * Writes the static HTTPNetClient.TIMEOUT, so it changes the timeout for every user of that
	 * class, not just this instance.
	 */
	public void setTimeout(int timeout){
		HTTPNetClient.TIMEOUT = timeout;
	}

	public int getTimeout() {
		return HTTPNetClient.TIMEOUT;
	}




    public void setProxyPort( int proxyPort ){
        this.proxyPort = proxyPort;
    }

    public void setProxyHost( String proxyHost ){
        this.proxyHost = proxyHost;
    }

    public String getProxyHost(  ){
        return this.proxyHost ;
    }
    

    public int  getProxyPort(  ){
        return this.proxyPort ;
    }
    

    public boolean isUseDefaultConnection() {
        return useDefaultConnection;
    }

    public void setUseDefaultConnection(boolean useDefaultConnection) {
        this.useDefaultConnection = useDefaultConnection;
    }

    private String filtResponseLine(String s){
        // Without a filter each line passes through unchanged.
        return this.filter == null ? s : this.filter.doFilt(s);
    }

    public void setFilter(HTTPLineFilter filter) {
        this.filter = filter;
    }

    public HTTPLineFilter getFilter() {
        return filter;
    }
}
