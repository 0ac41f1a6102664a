package com.welrarix.eoms.base.dao.jdbc;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

import com.welrarix.eoms.base.dao.Dao;

/**
 * JDBC 方式 DAO 的基类：由 setDataSource 注入数据源，子类通过 getJdbcTemplate() 访问数据库
 */
public class BaseDaoJdbc extends JdbcDaoSupport implements Dao {
}
