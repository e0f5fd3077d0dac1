/*
 * Builds iBATIS SqlMapClient instances from the classpath configuration file named by resource,
 * and is reached through one lazily created shared factory.
 */
package com.fennobex.sql;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;
import com.fennobex.exception.SysException;

import java.io.Reader;

/**
 * 根据配置文件获取SqlClient实例
 */

public class SqlMapFactory {

  private static SqlMapFactory instance = null;

  private String resource = "SqlMapConfig.xml";

  public String getResource() {
    return resource;
  }

  public void setResource(String resource) {
    this.resource = resource;
  }

  /**
   * Each call re-reads and parses the configuration, so it returns a new client rather than a
   * cached one.
   */
  public SqlMapClient getClient() {
    return loadClient();
  }

  /**
   * 加载resource指定的配置文件
   *
   * @return SqlMapClient
   */
  private SqlMapClient loadClient() {
    try {
      try (Reader reader = Resources.getResourceAsReader(resource)) {
        return SqlMapClientBuilder.buildSqlMapClient(reader);
      }
    } catch (Throwable e) {
      // Any failure while opening or parsing the resource is rethrown as a SysException that
      // carries the cause.
      throw new SysException("Error=" + e +
                                            ",message=" + e.getMessage(), e);
    }
  }

  /**
   *
   * @return SqlMapFactory
   */
  public static SqlMapFactory getInstance() {
    if (instance == null) {
      instance = new SqlMapFactory();
    }
    return instance;
  }
}
