package com.fennobex.sql;

/**
 * getObject is called once per row while the cursor is on that row, so it should not move the
 * cursor itself.
 */
public interface SQLLoader {
  /**
   * get a Object by current row
   * @param r SQLResult
   * @throws Exception
   * @return Object
   */
  public Object getObject(SQLResult r) throws Exception;
}
