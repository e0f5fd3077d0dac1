package com.fennobex.sql;

import com.fennobex.util.SqlUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

import javax.sql.DataSource;

public class DataManager implements Serializable {

public static boolean DEBUG = false;
  /**
   * Default JNDI name, used when neither a DataSource nor driver/url is set.
   */
  private String jndiName="java:comp/env/nstc/jdbc/WebData";
  private Connection connection = null;
  private DataSource dataSource = null;
  private String  driverClassName;
  private String url;
  /**
   * connect by the default jndi name
   */
  public DataManager() {
  }
  public DataManager(Connection c) {
    this.setConnection(c );
    // Clearing the JNDI name makes getConnection() return this connection unless a DataSource or
    // driver/url is set later.
    jndiName=null;
  }

  public DataManager(String jndiName) {
    if (jndiName!=null){
      // Null or empty names keep the default JNDI name.
      if (jndiName.length()>0) this.jndiName=jndiName;
    }
  }

  public DataManager(DataSource ds) {
    dataSource=ds;
  }

  /**
   * change to connect by driver and url
   * @param driverClassName String
   * @param url String
   */
  public void setConnection(String driverClassName, String url) {
    // The JNDI name is cleared so the driver/url connection is not replaced by a JNDI lookup.
    jndiName=null;
    this.driverClassName = driverClassName;
    this.url = url;
  }

  public void setDataSourceName(String name) {
    jndiName = name;
  }
  /**
   * get the DataSource
   * @return DataSource
   */
  public DataSource getDataSource() {
    return dataSource;
  }
  /**
   * set the DataSource
   * @param dataSource DataSource
   */
  public void setDataSource(DataSource dataSource) {
    this.dataSource = dataSource;
  }

  public String getDataSourceName() {
    return jndiName;
  }
  /**
   * @param c Connection
   */
  public void setConnection(Connection c) {
    connection = c;
  }

  /**
   * Precedence from lowest to highest is: stored connection, driver/url, JNDI name, DataSource. A
   * later source replaces the result of an earlier one.
   */
  public Connection getConnection() throws SQLException {
    Connection ret=this.connection;
    if (driverClassName!=null && url!=null && dataSource==null && jndiName==null){
      try {
        Class.forName(driverClassName);
        ret=DriverManager.getConnection(url);
      } catch (ClassNotFoundException e) {
        SQLException se=new SQLException(e.getMessage());
        throw se;
      }
    }
    if (dataSource!=null){
      ret=dataSource.getConnection();
    }else{
      if (jndiName != null) ret=SqlUtil.getConnection(jndiName);
    }
    return ret;
  }
  /**
   * 执行一个sql语句
   * @param sql String
   * @throws SQLException
   */
  public void execute(String sql) throws SQLException {
    Connection conn=null;
    try {
      if (DEBUG) System.out.println(sql);
      conn = getConnection();
      SqlUtil.executeSqlStatement(conn, sql);
    }
    catch (SQLException e) {
      SQLException se=filtSQLException(e);
      throw se;
    } finally{
      if(conn != null && conn != connection) {
         try{
            // Whatever getConnection() opened is closed here; a connection passed to the
            // constructor stays open for the caller.
            conn.close();
         }catch(Exception ex){}
      }
    }
  }

  public SQLResult open(String sql) throws SQLException {
    try {
      if (DEBUG) System.out.println(sql);
      // The SQLResult takes ownership of a connection opened here; the caller must call cleanup()
      // on it. A connection passed to the constructor stays open for the caller.
      SQLResult r = new SQLResult(getConnection(), sql);
      if (r.connection == connection) r.connection = null;
      return r;
   }catch(SQLException e ){
     throw filtSQLException(e);
   }
  }

  /**
   * 返回一组值
   * @param sql String
   * @param loader SQLLoader
   * @throws Exception
   * @return Vector
   */
  public Vector getObjects(String sql, SQLLoader loader) throws Exception {
    Vector v = new Vector();
    SQLResult r = null;
    try {
      r = open(sql);
      while (r.next()) {
        v.add(loader.getObject(r));
      }
    }finally{
      // cleanup() also closes the connection, so each call uses and releases one connection.
      if (r != null) r.cleanup();
    }
    return v;
  }

  /**
   * 取出sql例外错误信息中{{与}}之间的文字作为新的错误信息
   * @param e SQLException
   * @return SQLException
   */
  protected SQLException filtSQLException(SQLException e){
    String  prefix="{{";
    String  suffix="}}";
    String msg=e.getMessage();
    int loc1=msg.indexOf(prefix);
    int loc2=msg.indexOf(suffix,loc1);
    if (loc1>=0&& loc2>0){
      String msgText=msg.substring(loc1+prefix.length(),loc2);
      return new SQLException(msgText);
    }else{
     return e;
    }
  }
}
