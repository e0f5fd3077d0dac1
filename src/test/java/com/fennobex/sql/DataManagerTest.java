/*
 * Runs DataManager and SQLResult against an in-memory H2 database; DB_CLOSE_DELAY=-1 keeps the
 * named database alive between connections, so the table filled in setUp is shared by all tests. A
 * DataManager gets its connection four ways here: driver and URL, a given Connection, a
 * DataSource, or the JNDI name bound in setUp, which the no-argument constructor looks up.
 */
package com.fennobex.sql;

import static org.junit.Assert.*;

import java.sql.*;
import java.util.*;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.*;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

public class DataManagerTest {
  static final String URL = "jdbc:h2:mem:dm5;DB_CLOSE_DELAY=-1";
  static JdbcDataSource ds = new JdbcDataSource();
  static Calendar day = Calendar.getInstance(), time = Calendar.getInstance();

  @BeforeClass
  public static void setUp() throws Exception {
    ds.setURL(URL);
    // The mock context must be active before any no-argument DataManager is created.
    SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("java:comp/env/nstc/jdbc/WebData", ds);
    DataManager m = new DataManager();
    m.setConnection("org.h2.Driver", URL);
    m.execute("create table dm(id int, n double, s varchar(9), d date, t timestamp)");
    // clear() zeroes the time fields, so day is midnight of 31 January 2024 in local time.
    day.clear();
    day.set(2024, 0, 31);
    // t shares day's date but adds a time-of-day offset in milliseconds, so date getters (time
    // dropped) and datetime getters (time kept) give different results.
    time.setTimeInMillis(day.getTimeInMillis() + 49530250L);
    try (Connection c = ds.getConnection(); PreparedStatement p = c.prepareStatement("insert into dm values(?,?,?,?,?)")) {
      for (int i = 1; i <= 2; i++) {
        p.setInt(1, i);
        p.setDouble(2, i * 1.5);
        p.setString(3, "s" + i);
        p.setDate(4, new java.sql.Date(day.getTimeInMillis()));
        p.setTimestamp(5, new Timestamp(time.getTimeInMillis()));
        p.executeUpdate();
      }
    }
  }

  @Test
  public void executeAndTypedGetters() throws Exception {
    Connection c = ds.getConnection();
    DataManager cm = new DataManager(c);
    // Lower then upper leaves "S1" and "S2", which the string getter later expects.
    cm.execute("update dm set s = lower(s)");
    cm.execute("update dm set s = upper(s)");
    assertEquals(2, cm.getObjects("select id from dm", q -> q.getInt(1)).size());
    // A DataManager built on a caller's Connection leaves it open; the caller owns and closes it.
    assertFalse(c.isClosed());
    c.close();
    // open returns a live SQLResult that must be released with cleanup() once read.
    SQLResult r = new DataManager(ds).open("select * from dm order by id");
    assertTrue(r.next());
    assertEquals(1, r.getInt(1));
    assertEquals(1L, r.getLong("id"));
    assertEquals(1.5, r.getDouble("n"), 0);
    assertEquals("S1", r.getString(3));
    // getDate and getCalendar drop the time even on the timestamp column, while getDateTime and
    // getCalendarTime keep it; on the DATE column all give midnight. Index 4 is d and 5 is t.
    assertEquals(day.getTime(), r.getDate("d"));
    assertEquals(day.getTime(), r.getDate(5));
    assertEquals(day.getTime(), r.getDateTime(4));
    assertEquals(time.getTime(), r.getDateTime("t"));
    assertEquals(day.getTime(), r.getCalendar("t").getTime());
    assertEquals(time.getTime(), r.getCalendarTime(5).getTime());
    assertEquals(day.getTime(), r.getCalendarTime("d").getTime());
    r.cleanup();
  }

  @Test
  public void getObjectsByJndiName() throws Exception {
    Vector v = new DataManager().getObjects("select id from dm order by id", r -> r.getInt(1));
    assertEquals(Arrays.asList(1, 2), v);
  }

  @Test
  public void errors() {
    DataManager m = new DataManager(ds);
    try {
      m.execute("drop table \"{{gone}}\"");
      fail();
    } catch (SQLException e) {
      // The expected message is just the text between the double braces in the quoted table name.
      assertEquals("gone", e.getMessage());
    }
    String sql = "select nope from dm";
    try {
      m.open(sql);
      fail();
    } catch (SQLException e) {
      // open appends CRLF and the failing SQL to the message.
      assertTrue(e.getMessage().endsWith("\r\n" + sql));
    }
  }

  @Test
  public void jdbcDao() {
    // An empty anonymous subclass is enough to reach JdbcDAO's helpers.
    JdbcDAO dao = new JdbcDAO() {};
    dao.setDataSource(ds);
    // H2 returns unquoted column labels in upper case, hence the keys "ID" and "N".
    List l = dao.getJt().queryForList("select id, n from dm where id > ? order by id", 0);
    // Without a row index fetchObject reads the first row; row 1 holds n = 2 × 1.5 = 3.0, and a
    // row past the end or an empty list yields null.
    assertEquals(1, dao.fetchObject(l, "ID"));
    assertEquals(3.0, dao.fetchObject(l, 1, "N"));
    assertNull(dao.fetchObject(l, 2, "ID"));
    assertNull(dao.fetchObject(new ArrayList(), "ID"));
  }
}
