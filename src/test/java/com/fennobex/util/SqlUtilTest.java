/*
 * Runs SqlUtil against an H2 database bound under the name "DataSource". execute returns true only
 * when the statement yields a result set. query gives one map per row keyed by upper-case column
 * labels, or by the given names when a column list is passed. executeString and executeObject read
 * the first row's first column.
 */
package com.fennobex.util;

import static org.junit.Assert.*;

import java.sql.*;
import java.util.*;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.*;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

public class SqlUtilTest {
  @BeforeClass
  public static void bind() throws Exception {
    JdbcDataSource ds = new JdbcDataSource();
    ds.setURL("jdbc:h2:mem:su5;DB_CLOSE_DELAY=-1");
    SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("DataSource", ds);
  }

  @Test
  public void throughDataSourceName() throws Exception {
    assertFalse(SqlUtil.execute("create table su(id int, name varchar(9))"));
    try (Connection c = SqlUtil.getConnection(); PreparedStatement p = c.prepareStatement("insert into su values(?,?)")) {
      for (int i = 1; i <= 2; i++) {
        p.setInt(1, i);
        p.setString(2, "n" + i);
        p.executeUpdate();
      }
      // executeSqlStatement runs on the caller's connection, which try-with-resources then closes.
      SqlUtil.executeSqlStatement(c, "insert into su values(3, 'n3')");
      SqlUtil.executeSqlStatement(c, "delete from su where id = 3");
    }
    List l = SqlUtil.query("select id, name from su order by id");
    assertEquals(2, l.size());
    assertEquals("n2", ((Map) l.get(1)).get("NAME"));
    assertEquals(1, ((Map) l.get(0)).get("ID"));
    l = SqlUtil.query("select * from su order by id", new String[] {"name"});
    // With a column list only those columns are kept, keyed by the names as given.
    assertEquals(Collections.singletonMap("name", "n1"), l.get(0));
    assertEquals("n1", SqlUtil.executeString("select name from su order by id"));
    // H2 returns count(*) as a Long.
    assertEquals(2L, SqlUtil.executeObject("select count(*) from su"));
    assertTrue(SqlUtil.execute("select * from su"));
    assertFalse(SqlUtil.execute("delete from su"));
    // An empty table gives null.
    assertNull(SqlUtil.executeString("select name from su"));
    try {
      SqlUtil.executeObject("select nope from su");
      fail();
    } catch (RuntimeException e) {
      // SQL errors come back wrapped in a RuntimeException with the SQLException as cause.
      assertTrue(e.getCause() instanceof SQLException);
    }
  }
}
