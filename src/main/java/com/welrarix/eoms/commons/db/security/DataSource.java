/*
 * Proxool data source whose password setter decrypts the given value with ThreeDESUtil before
 * storing it, unless the security flag is turned off.
 */
package com.welrarix.eoms.commons.db.security;

import org.logicalcobwebs.proxool.ProxoolDataSource;

/**这个类作为一个简单的安全数据源的DataSource
 */
public class DataSource extends ProxoolDataSource {
	
	private boolean security = true;
	
	public void setPassword(String password) {
		String pw = "";
		// The flag is read only here, so setSecurity(false) must be called before setPassword for
		// a plain password to be stored unchanged.
		if(this.isSecurity()){
			pw = this.DesDecode(password);
		}else{
			pw = password;
		}
		super.setPassword(pw);
	}

	public String getPassword() {
		return super.getPassword();
	}

	public boolean isSecurity() {
		return security;
	}

	public void setSecurity(boolean security) {
		this.security = security;
	}
	
	/**
	 * 对数据库的密码进行解密
	 */
	public String DesDecode(String password) {
		String strDes = "";
		strDes = ThreeDESUtil.decode(password);
		return strDes;
	}
	
}
