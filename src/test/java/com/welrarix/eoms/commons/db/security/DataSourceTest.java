/*
 * Checks that DataSource.setPassword decodes its value with the 3DES key unless setSecurity(false)
 * was called first, and that text which fails to decode leaves the password null.
 */
package com.welrarix.eoms.commons.db.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DataSourceTest {

	/**
	 * "secret"，用 openssl 在 ThreeDESUtil 的密钥下加密一次得到：
	 * printf secret | openssl enc -des-ede3 -K 57656c7261726978456f6d7353656375726974794b657921 -nosalt -base64
	 */
	public static final String ENCODED_SECRET = "vCibz1LHNVs=";

	@Test
	public void setPasswordDecodesUnlessSecurityIsOff() {
		DataSource secured = new DataSource();
		secured.setPassword(ENCODED_SECRET);
		assertEquals("secret", secured.getPassword());

		DataSource plain = new DataSource();
		// Security is switched off before the password is set, and this test relies on that order.
		plain.setSecurity(false);
		plain.setPassword("secret");
		assertEquals("secret", plain.getPassword());
	}

	@Test
	public void passwordThatDoesNotDecodeIsNotKept() {
		DataSource secured = new DataSource();
		secured.setPassword("secret");
		assertNull(secured.getPassword());
	}
}
