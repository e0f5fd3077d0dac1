/*
 * Runs a query as soon as it is constructed and keeps the connection, statement and result set
 * together, so callers step rows with next() and read typed column values. If the query fails, the
 * three are closed and the SQL text is added to the error message. Strings may be re-encoded
 * through the static EnCoding setting. Dates and calendars are parsed by Text from the column's
 * string value. The caller must call cleanup() when done, which closes the result set, statement
 * and connection in that order.
 */
package com.fennobex.sql;

import com.fennobex.Text;
import com.fennobex.util.JNDIUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;

import javax.sql.DataSource;

public class SQLResult implements Serializable {

    /**
     * Static and shared by all instances; query() uses it to choose between a PreparedStatement
     * and a plain Statement.
     */
    public static boolean PREPARE_STATEMENT = true;
    public static String  EnCoding=null;

    /**
     * Returns s unchanged when s is null, EnCoding is null or empty, or the charset is
     * unsupported; otherwise it takes s's bytes in EnCoding and rebuilds the string with the
     * platform default charset.
     */
    private String getStringEncode(String s){
      if ((EnCoding==null) || (s==null) ) return s;
      if (EnCoding.length() <1 ) return s;
      try{
        return new String(s.getBytes(EnCoding));
      }catch(UnsupportedEncodingException e){
        return s;
      }
    }

    protected Connection connection = null;
    protected Statement stmt = null;
    protected ResultSet rs = null;
    protected String sql = null;
    public SQLResult(Connection conn, String sql) throws SQLException {
        try {
            this.connection = conn;
            this.sql = sql;
            query();
       }
      catch (SQLException e) {
            // Closes whatever query() opened, including the passed connection, before rethrowing;
            // the new exception keeps only the message, with the SQL on the next line.
            cleanup();
            throw new SQLException(e.getMessage()+"\r\n"+sql);
        }
    }

    public SQLResult(DataSource ds, String sql) throws SQLException {
      this(ds.getConnection(),sql);
    }

    public SQLResult(String jndiName, String sql) throws SQLException {
      this((DataSource) JNDIUtil.lookup(jndiName, DataSource.class),
           sql);
    }

    protected void query() throws SQLException {

      if (PREPARE_STATEMENT) {
        stmt = connection.prepareStatement(sql);
        PreparedStatement ps = (PreparedStatement) stmt;
        rs = ps.executeQuery();
      }
      else {
        stmt = connection.createStatement();
        rs = stmt.executeQuery(sql);
      }
    }
    public ResultSet getResultSet() {
    	return rs;
    }

  public boolean next() throws SQLException {
    return rs.next();
  }

  public String getString(int index) throws SQLException {
    return getStringEncode(rs.getString(index));

  }

  public String getString(String index) throws SQLException {
    return getStringEncode(rs.getString(index));

  }

  public int getInt(int index) throws SQLException {
    return rs.getInt(index);
  }

  public int getInt(String index) throws SQLException {
    return rs.getInt(index);
  }

  public long getLong(int index) throws SQLException {
    return rs.getLong(index);
  }

  public long getLong(String index) throws SQLException {
    return rs.getLong(index);
  }

  public double getDouble(int index) throws SQLException {
    return rs.getDouble(index);
  }

  public double getDouble(String index) throws SQLException {
    return rs.getDouble(index);
  }

  /**
   * The column is read as text and parsed by Text, not read through the JDBC date type.
   */
  public Date getDate(int index) throws SQLException {
    return Text.getDate(rs.getString(index));
  }

  public Date getDate(String index) throws SQLException {
    return Text.getDate(rs.getString(index));
  }

  public Calendar getCalendar(int index) throws SQLException {
    return Text.getCalendar(rs.getString(index));
  }

  public Calendar getCalendar(String index) throws SQLException {
    return Text.getCalendar(rs.getString(index));
  }
  public Calendar getCalendarTime(int index) throws SQLException {
    return Text.getCalendarTime(rs.getString(index));
  }

  public Calendar getCalendarTime(String index) throws SQLException {
    return Text.getCalendarTime(rs.getString(index));
  }
  public Date getDateTime(int index) throws SQLException {
    return Text.getDateTime(rs.getString(index));
  }

  public Date getDateTime(String index) throws SQLException {
    return Text.getDateTime(rs.getString(index));
  }

  /**
   * Each close is skipped when its field is null, but all three share one try, so a failing close
   * stops the ones after it.
   */
  public void cleanup() {
        try {
            if (rs != null) rs.close();
            if (stmt != null) stmt.close();
            if (connection != null) connection.close();
        }
        catch (Exception e) {
        }
    }


}
