/*
 * Runs SQL through JDBC, either on a connection the caller supplies or on a fresh connection from
 * a JNDI data source. getDataSource resolves the name, retrying with or without the java:comp/env/
 * prefix, and getConnection turns a failed lookup into an SQLException. Each convenience method
 * opens its own connection under the name "DataSource", runs one statement, and closes result set,
 * statement and connection in that order in a finally block, wrapping SQLException in
 * RuntimeException.
 */
package com.fennobex.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class SqlUtil {
    /**
     * The caller owns conn and it stays open; only the statement is closed. On failure the
     * rethrown SQLException carries the driver message, a CRLF and the SQL text, without the
     * original exception as cause.
     */
    public static void executeSqlStatement(Connection conn, String sql)
            throws SQLException {
        Statement stmt = null;

        try {
            stmt = conn.createStatement();
            stmt.execute(sql);
        } catch (SQLException e) {
            throw new SQLException(e.getMessage() + "\r\n" + sql);
        } finally {
            SqlUtil.closeStmt(stmt);
        }
    }
    
    public static DataSource getDataSource(String jndiDataSourceName)
			throws SQLException {
    	if(jndiDataSourceName == null || jndiDataSourceName.trim().equals("")) System.out.println("数据源JNDI名称未配置正确！" + "jndiDataSourceName is null");
		// Lookup order, e.g. for "jdbc/app": first "jdbc/app" as given, then
		// "java:comp/env/jdbc/app"; for "java:comp/env/jdbc/app" the retry is "jdbc/app". At most
		// two lookups run, since only one retry condition can hold.
		DataSource ds = (DataSource) JNDIUtil.lookup(jndiDataSourceName, DataSource.class);
		// retry without the java:comp/env/ prefix
		if (ds == null && jndiDataSourceName.toLowerCase().indexOf("java:comp/env/") != -1) {
			ds = (DataSource) JNDIUtil.lookup(jndiDataSourceName.replaceAll("java:comp/env/", ""), DataSource.class);
		}
		// retry with the java:comp/env/ prefix
		if (ds == null && jndiDataSourceName.toLowerCase().indexOf("java:comp/env/") == -1) {
			ds = (DataSource) JNDIUtil.lookup("java:comp/env/" + jndiDataSourceName, DataSource.class);
		}
		// A failed lookup is only logged and null is returned; getConnection is where it becomes
		// an exception.
		if (ds == null)
			System.out.println("数据源JNDI名称未配置正确！" + "jndiDataSourceName is " + jndiDataSourceName);
		return ds;
	}
	
	public static  Connection getConnection( String jndiDataSourceName) throws SQLException
	{
			DataSource ds = getDataSource(jndiDataSourceName);
			if (ds == null) throw new SQLException("数据源JNDI名称未配置正确！" + "jndiDataSourceName is " + jndiDataSourceName);
			return ds.getConnection();
	}
    
	public static Connection getConnection() throws SQLException {
		// The same name the convenience methods pass, so through the retry rule it also reaches
		// "java:comp/env/DataSource".
		return getConnection("DataSource");
	}

    public static Object executeObject(String sql) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            conn = getConnection("DataSource");
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            // Only the first column of the first row is read; no rows and an SQL NULL both yield
            // null, so callers cannot tell them apart.
            if (rs.next()) {
                return rs.getObject(1);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            SqlUtil.closeRs(rs);
            SqlUtil.closeStmt(stmt);
            SqlUtil.closeConn(conn);
        }

        return null;
    }

    public static String executeString(String sql) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            conn = getConnection("DataSource");
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            
            if (rs.next()) {
                return rs.getString(1);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            SqlUtil.closeRs(rs);
            SqlUtil.closeStmt(stmt);
            SqlUtil.closeConn(conn);
        }

        return null;
    }

    public static boolean execute(String sql) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            conn = getConnection("DataSource");
            stmt = conn.prepareStatement(sql);

            // Per JDBC, true means the first result is a ResultSet and false an update count or no
            // result; no result set is ever read.
            return stmt.execute();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            SqlUtil.closeRs(rs);
            SqlUtil.closeStmt(stmt);
            SqlUtil.closeConn(conn);
        }
    }

    public static List query(String sql) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List list = new ArrayList();

        try {
            conn = getConnection("DataSource");
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                int count = rs.getMetaData().getColumnCount();
                Map m = new HashMap();

                for (int i = 0; i < count; i++) {
                	// Keys are the metadata column names; two columns with the same name collapse
                	// into one entry, the later value winning.
                	String key = rs.getMetaData().getColumnName(i + 1);
                	Object v = rs.getObject(key);
                	// A null value triggers a retry under the upper-cased name, so a column that
                	// really holds SQL NULL costs a second lookup and still stores null.
                	if(v == null){
                		v = rs.getObject(key.toUpperCase());
                	}
                    m.put(key,v);
                }
                list.add(m);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            SqlUtil.closeRs(rs);
            SqlUtil.closeStmt(stmt);
            SqlUtil.closeConn(conn);
        }

        // An empty result gives an empty list, never null.
        return list;
    }
    public static List query(String sql,String[] keys) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List list = new ArrayList();

        try {
            conn = getConnection("DataSource");
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                Map m = new HashMap();
                // Only the listed keys are read, with the same upper-case retry; a null or empty
                // keys array yields one empty map per row.
                for (int i = 0; keys != null && i < keys.length; i++) {
                	String key = keys[i];
                	Object v = rs.getObject(key);
                	if(v == null){
                		v = rs.getObject(key.toUpperCase());
                	}
                    m.put(key,v);
                }
                list.add(m);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            SqlUtil.closeRs(rs);
            SqlUtil.closeStmt(stmt);
            SqlUtil.closeConn(conn);
        }

        return list;
    }

    /**
     * The three close helpers accept null and rethrow a close failure as RuntimeException carrying
     * only the message.
     */
    public static void closeRs(ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException se) {
            throw new RuntimeException("关闭rs失败" + se.getMessage());
        }
    }

    public static void closeStmt(Statement stmt) {
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (SQLException se) {
            throw new RuntimeException("关闭stmt失败" + se.getMessage());
        }
    }

    public static void closeConn(Connection conn) {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException se) {
            throw new RuntimeException("关闭conn失败" + se.getMessage());
        }
    }
}
