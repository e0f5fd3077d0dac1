/*
 * Checks JNDIUtil against a mock naming context: a name is found whether given with or without the
 * java:comp/env/ prefix, a missing name fails, and the cached context is rebuilt from FACTORY. It
 * also checks the mapping between server numbers and their texts.
 */
package com.fennobex.util;

import static org.junit.Assert.*;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.*;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

public class JNDIUtilTest {
  static JdbcDataSource ds = new JdbcDataSource();

  @BeforeClass
  public static void bind() throws Exception {
    SimpleNamingContextBuilder b = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
    b.bind("jdbc/a5", ds);
    b.bind("java:comp/env/jdbc/b5", ds);
  }

  @Test
  public void lookup() throws Exception {
    assertSame(ds, JNDIUtil.lookup("jdbc/a5", DataSource.class));
    assertSame(ds, JNDIUtil.lookup("java:comp/env/jdbc/a5", DataSource.class));
    // A name bound only with the prefix is found without it.
    assertSame(ds, JNDIUtil.lookup("jdbc/b5", DataSource.class));
    for (Class c : new Class[] {DataSource.class, String.class})
      try {
        // A missing name throws UnsupportedOperationException whatever class is asked for.
        JNDIUtil.lookup("none5", c);
        fail();
      } catch (UnsupportedOperationException e) {
      }
    java.lang.reflect.Field f = JNDIUtil.class.getDeclaredField("jndiContext");
    f.setAccessible(true);
    // Clearing the cached context by reflection forces the next lookup to build a new one from
    // FACTORY.
    f.set(null, null);
    Integer old = JNDIUtil.FACTORY;
    JNDIUtil.FACTORY = 9;
    try {
      JNDIUtil.lookup("jdbc/a5", DataSource.class);
      fail();
    } catch (UnsupportedOperationException e) {
      assertTrue(e.getMessage().contains("FACTORY"));
    } finally {
      // FACTORY is static, so it is restored in finally for other tests.
      JNDIUtil.FACTORY = old;
    }
  }

  @Test
  public void serverNames() {
    for (int i = 0; i < 5; i++)
      assertEquals(i, JNDIUtil.getServerIndex(JNDIUtil.getServerText(i)));
    assertEquals("JEUS", JNDIUtil.getServerText(JNDIUtil.JNDI_FAC_JEUS));
    // 5 falls back to "Default", a lower-case name still maps to 1, and null maps to 0.
    assertEquals("Default", JNDIUtil.getServerText(5));
    assertEquals(1, JNDIUtil.getServerIndex("weblogic"));
    assertEquals(0, JNDIUtil.getServerIndex(null));
  }
}
