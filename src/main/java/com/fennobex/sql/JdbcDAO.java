/*
 * Base for JDBC data-access classes: setting the DataSource also builds a JDBCTemplate on it, and
 * the fetchObject helpers read one named column from a list of row maps.
 */
package com.fennobex.sql;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public abstract class JdbcDAO implements DAO, Serializable {

    protected DataSource dataSource;

    protected JdbcTemplate jt;

    /**
     * Returns null when the list is empty, row is at or past its size, or that row's map is null;
     * for a two-row list, row 2 gives null.
     */
    public Object fetchObject(List list ,int row,String fieldName){
      int n=list.size();
      if (n>=1 && row<n){
        Map map= (Map)list.get(row);
        return (map==null)?null:map.get(fieldName);
      }else{
        return null;
      }
    }

    public Object fetchObject(List list,String fieldName){
      return fetchObject(list,0,fieldName);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public JdbcTemplate getJt(){
        return jt;
    }

    /*
     *DAO在构造时，就应该拥有一个DataSource
     */
    public void setDataSource(DataSource dataSource) {
        // jt is rebuilt from the new DataSource on each call, so getJt returns null until this has
        // run.
        this.dataSource = dataSource;
        jt = new JDBCTemplate(this.dataSource);
    }
}
