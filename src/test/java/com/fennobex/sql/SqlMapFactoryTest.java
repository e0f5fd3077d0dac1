/*
 * Exercises the iBATIS client from SqlMapFactory and the Calendar type handler callback.
 * calendarRoundTrip uses mapped statements mk5, add5 and get5, so mk5 must run first to create the
 * table; it stores one Calendar and one null and reads both back. The other tests call the
 * callback directly and check the error raised for a missing configuration.
 */
package com.fennobex.sql;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

import com.fennobex.exception.SysException;
import com.fennobex.sql.sqlmap.mssql.CalendarHandlerCallback;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapException;

public class SqlMapFactoryTest {
  @Test
  public void calendarRoundTrip() throws Exception {
    SqlMapClient c = SqlMapFactory.getInstance().getClient();
    c.update("mk5");
    Calendar cal = Calendar.getInstance();
    cal.clear();
    cal.set(2024, 0, 31, 9, 15, 30);
    Map m = new HashMap();
    m.put("id", 1);
    m.put("c", cal);
    c.insert("add5", m);
    m.put("id", 2);
    m.put("c", null);
    c.insert("add5", m);
    assertEquals(cal.getTime(), ((Calendar) ((Map) c.queryForObject("get5", 1)).get("c")).getTime());
    // A null Calendar is written and read back as null.
    assertNull(((Map) c.queryForObject("get5", 2)).get("c"));
  }

  @Test
  public void valueOf() {
    CalendarHandlerCallback h = new CalendarHandlerCallback();
    // Accepts "yyyy-MM-dd HH:mm:ss" with an optional fraction: ".0" and ".00" give the same
    // instant, ".123" adds 123 ms.
    Calendar s = (Calendar) h.valueOf("2024-01-31 13:45:30");
    assertEquals(30, s.get(Calendar.SECOND));
    assertEquals(s, h.valueOf("2024-01-31 13:45:30.0"));
    assertEquals(s, h.valueOf("2024-01-31 13:45:30.00"));
    assertEquals(s.getTimeInMillis() + 123, ((Calendar) h.valueOf("2024-01-31 13:45:30.123")).getTimeInMillis());
    assertNull(h.valueOf(null));
    // Date-only text and garbage both fail with SqlMapException.
    for (String t : new String[] {"2024-01-31", "x"})
      try {
        h.valueOf(t);
        fail(t);
      } catch (SqlMapException e) {
      }
  }

  @Test(expected = SysException.class)
  public void missingConfig() {
    // The missing resource surfaces as SysException from getClient, not from setResource.
    SqlMapFactory f = new SqlMapFactory();
    f.setResource("none5.xml");
    f.getClient();
  }
}
