/*
 * Subclasses Spring's JdbcTemplate, binding it to the given DataSource and marking it
 * Serializable.
 */
package com.fennobex.sql;

import java.io.Serializable;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class JDBCTemplate extends JdbcTemplate implements Serializable {

  public JDBCTemplate(DataSource dataSource) {
    super(dataSource);
  }

}
