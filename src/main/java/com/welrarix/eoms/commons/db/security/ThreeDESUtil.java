/*
 * Turns Base64 text into a UTF-8 string by DESede decryption in ECB mode with PKCS5 padding, using
 * the class's fixed key.
 */
package com.welrarix.eoms.commons.db.security;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES 解密工具：数据库密码以 Base64 文本保存，用本类中的 24 字节密钥按 DESede 解密
 */
public class ThreeDESUtil {

	private static final String KEY = "WelrarixEomsSecurityKey!";

	/**
	 * 解密失败时打印异常并返回 null
	 */
	public static String decode(String password) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "DESede"));
			// Bad Base64, a wrong key or bad padding throws into the catch below, so the caller
			// gets null.
			byte[] plain = cipher.doFinal(Base64.getDecoder().decode(password));
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
