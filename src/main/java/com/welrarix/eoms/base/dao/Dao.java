package com.welrarix.eoms.base.dao;

/**
 * 所有 DAO 接口的公共父接口
 */
public interface Dao {
}
