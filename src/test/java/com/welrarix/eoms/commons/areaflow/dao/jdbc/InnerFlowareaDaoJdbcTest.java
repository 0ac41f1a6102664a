/*
 * Builds a shared in-memory H2 database once, loads the schema script from the class path and
 * inserts three rows per table, then points the DAO at it through the decoding DataSource. Users
 * and sub-roles belong to departments; d1 and d2 share an area, while d3 is in another.
 */
package com.welrarix.eoms.commons.areaflow.dao.jdbc;

import static org.junit.Assert.assertEquals;

import com.welrarix.eoms.commons.db.security.DataSource;
import com.welrarix.eoms.commons.db.security.DataSourceTest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 在内存 H2 库上（载入随主代码发布的 areaflow-schema.sql），经安全数据源运行 DAO
 */
public class InnerFlowareaDaoJdbcTest {

	private static InnerFlowareaDaoJdbc dao;

	@BeforeClass
	public static void database() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the setup connection closes,
		// so the DAO's later connections still see the rows.
		String url = "jdbc:h2:mem:areaflow;DB_CLOSE_DELAY=-1";
		Connection connection = DriverManager.getConnection(url, "sa", "secret");
		Statement statement = connection.createStatement();
		statement.execute("runscript from 'classpath:/areaflow-schema.sql'");
		statement.execute("insert into taw_system_dept values ('d1', 'a1'), ('d2', 'a1'), ('d3', 'a2')");
		statement.execute("insert into taw_system_user values ('u1', 'd1'), ('u2', 'd2'), ('u3', 'd3')");
		statement.execute("insert into taw_system_sub_role values ('r1', 'd1'), ('r2', 'd2'), ('r3', 'd3')");
		connection.close();

		DataSource dataSource = new DataSource();
		dataSource.setAlias("areaflow-test");
		dataSource.setDriver("org.h2.Driver");
		dataSource.setDriverUrl(url);
		dataSource.setUser("sa");
		// The encoded form is needed here because the DataSource decodes the password when it is
		// set.
		dataSource.setPassword(DataSourceTest.ENCODED_SECRET);
		dao = new InnerFlowareaDaoJdbc();
		dao.setDataSource(dataSource);
	}

	@Test
	public void getAPIUserComparesTheAreasOfTheUsersDepartments() {
		assertEquals("1", dao.getAPIUser("u1", "u2"));
		assertEquals("0", dao.getAPIUser("u1", "u3"));
	}

	@Test
	public void getAPIRoleComparesTheAreasOfTheSubRolesDepartments() {
		assertEquals("1", dao.getAPIRole("r1", "r2"));
		assertEquals("0", dao.getAPIRole("r1", "r3"));
	}
}
