/*
 * 示例：应用程序把安全数据源交给区域流转 DAO 的做法。只随测试编译，不属于程序本身。
 * 用法：InnerFlowareaExample URL USER 3DES密码 操作者userId 被操作者userId 操作者子角色id 被操作者子角色id
 */
package com.welrarix.eoms.commons.areaflow;

import com.welrarix.eoms.commons.areaflow.dao.jdbc.InnerFlowareaDaoJdbc;
import com.welrarix.eoms.commons.db.security.DataSource;

/**
 * Exactly seven arguments are required; any other count prints the usage line and returns before
 * any data source is configured.
 */
public class InnerFlowareaExample {

	public static void main(String[] args) {
		if (args.length != 7) {
			System.out.println("Usage: java InnerFlowareaExample [URL] [USER] [3DES_PASSWORD] [USERID] [TO_USERID] [ROLEID] [TO_ROLEID]");
			return;
		}
		DataSource dataSource = new DataSource();
		dataSource.setAlias("areaflow");
		dataSource.setDriver("org.h2.Driver");
		dataSource.setDriverUrl(args[0]);
		dataSource.setUser(args[1]);
		// The password argument must be the Base64 3DES text, because a secured DataSource decodes
		// the password when it is set.
		dataSource.setPassword(args[2]);

		InnerFlowareaDaoJdbc dao = new InnerFlowareaDaoJdbc();
		dao.setDataSource(dataSource);
		// The DAO tests expect "1" when the two ids' departments share an area and "0" when they
		// do not.
		System.out.println("getAPIUser(" + args[3] + ", " + args[4] + ") = " + dao.getAPIUser(args[3], args[4]));
		System.out.println("getAPIRole(" + args[5] + ", " + args[6] + ") = " + dao.getAPIRole(args[5], args[6]));
	}
}
