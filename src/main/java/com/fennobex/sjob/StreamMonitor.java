package com.fennobex.sjob;

import com.fennobex.Text;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * This Class is used for dumping the Application's be performed's log to File
 *           method println(String s):print the message to a text File and the Standard Output
 *           method error(Throwable error):print the error message to the same place
 */
public class StreamMonitor implements Monitor {
  /** whether debug messages are printed */
  public static boolean DEBUG = true;
  FileWriter writer = null;
  public String filePath="log";
  /**fileAffix is the affix of File Name*/
  public String fileAffix="app";
    /**fileExt  is the extension of File Name*/
  public String fileExt=".log";
  /*the greatest matching file name found in filePath */
  private String tempFileName="";
  /**
   * Default log prefix is "nstc"; the field initialisers above are always overwritten by the
   * three-argument constructor.
   */
  public StreamMonitor() throws IOException {
     this("nstc");
  }
  public StreamMonitor(String affix) throws IOException {
     // Files go under the relative directory ./log with extension ".log", so output lands relative
     // to the working directory.
     this(affix,"."+File.separator+"log","log");
  }
  /**
   * Constructor<br>
   * @param affix String:the prefix of output file
   * @param filePath String:the path of file
   * @param fileExt String:the extern name of file
   * @throws IOException:if open or operate file error happen
   **/
  public StreamMonitor(String affix,String filePath,String fileExt) throws IOException {
    try {
    //相同的程序的多次运行
      fileAffix=affix;
      // filePath and fileExt must be set before getLogFileName() runs, because the file filter
      // reads them.
      this.filePath=filePath;
      this.fileExt="."+fileExt;
     // Each run opens a new numbered file rather than appending. A missing directory or a
     // non-numeric suffix fails here and surfaces as IOException.
     writer = new FileWriter(getLogFileName());
    }catch(Exception e) {
      throw new IOException("[无法创建日志文件: "+e.getMessage()+"]");
    }
  }
 //get the next filename after the greatest existing one
 private String getLogFileName(){
   File f = new File(filePath);
   int curindex=1;
   // The filter is used only for its side effect: it leaves the greatest matching name in
   // tempFileName. The returned array is ignored.
   FilenameFilter ff= new FilenameFilter(){
       public boolean accept(File dir, String name) {
         if (name.startsWith(fileAffix)&&name.endsWith(fileExt)){
             // String comparison works as numeric order only because indexes are zero-padded to
             // four digits.
             if (name.compareTo(tempFileName)>0){
                tempFileName=name;
                return true;
             }
         }
         return false;
       }
   };
   // Reset so that a previous call's result cannot leak into this scan.
   tempFileName="";
   f.listFiles(ff);
   if (tempFileName.length()<1){
      return createFileName(curindex);
   }
   int n1 =tempFileName.indexOf(fileAffix);
   int n2=tempFileName.indexOf(fileExt);
   // The +1 skips the "_" separator. For example, "nstc_0007.log" gives "0007", which is index 7,
   // so the next file is nstc_0008.log.
   String s=tempFileName.substring(n1+fileAffix.length()+1,n2);
   curindex=Integer.parseInt(s);
   return createFileName(curindex+1);
 }
 private String createFileName(int index){
   // Adding 10000 and then dropping the first digit pads to four digits. For example, index 8
   // gives "10008.log", which becomes "0008.log" (valid for 1..9999).
   String n=""+(10000+index)+fileExt;
   return filePath+File.separator+fileAffix+"_"+n.substring(1);
 }
 /**
   * print a message
   * @param s String
   */
  public synchronized void print(String s) {
    try {
      // Output goes to stdout first. A failed file write is reported to stdout and never thrown to
      // the caller.
      System.out.print(s);
      writer.write(s);
      // Flushing after every write keeps the file current if the process stops abruptly.
      flush();
    }
    catch (Exception e) {
        System.out.println("[StreamMonitor.print-无法登记日志："+e.getMessage()+"]");
    }
  }

  /**
   * print a message add a line
   * @param s String
   */
  public synchronized void println(String s) {
    try {
      System.out.println(s);
      writer.write(s+"\r\n");
      flush();
    }
    catch (Exception e) {
        System.out.println("[StreamMonitor.println-无法登记日志："+e.getMessage()+"]");
    }
  }

  public  synchronized void error(Throwable t) {
    try {
      String time=Text.fmtDateTime(new Date());
      this.println("<"+time+"> "+t.getMessage());
      // The stack trace goes only to the file, not stdout. PrintWriter adds no buffer of its own,
      // so flush() below pushes it out.
      t.printStackTrace(new PrintWriter(writer));
      flush();
    }
    catch (Exception e) {
      System.out.println(
          "[StreamMonitor.printException-无法登记日志："+ e.getMessage() + "]");
    }
  }

  private void flush() {
    try {
      if (writer != null) {
        writer.flush();
      }
    }
    catch (Exception e) {
      System.out.println("[LogWriter.flush-无法登记日志："+e.getMessage()+"]");
    }
  }

  protected void finalize() throws IOException {
    flush();
    if (writer != null) {
      writer.close();
    }
  }
  public void debug(String s) {
    // DEBUG is static, so one switch controls every instance.
    if (DEBUG) {
      info(s);
    }
  }

  public void info(String s) {
    println(s);
  }
}
