/*
 * Declares how a data-access object is given, and hands back, the DataSource it works against.
 */
package com.fennobex.sql;

import javax.sql.DataSource;

/**
 * 所有DAO操作类的标准接口，可作为范型用来写每个Service类的基类
 * 这样可以减少数据库连接对象的复杂度，统一维护程序代码更具有可控性。
 */
public interface DAO {

    /*
     *DAO在构造时，就应该拥有一个DataSource
     */
    public void setDataSource(DataSource dataSource);


    public DataSource getDataSource();

}
