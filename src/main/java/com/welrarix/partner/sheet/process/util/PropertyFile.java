/*
 * Loads /config/serverUrl.properties from the classpath at most once into a static Properties
 * object and answers lookups by key from it; getInstance is synchronized, so a concurrent first
 * call waits until loading ends.
 */
package com.welrarix.partner.sheet.process.util;

import java.io.InputStream;
import java.util.Properties;

public class PropertyFile {
	private static final String INIT_FILENAME = "/config/serverUrl.properties";
	private static PropertyFile prop = null;

	private static Properties properties = null;

	private PropertyFile() {
		loadProperties();
	}

	private void loadProperties() {
		if (properties == null) {
			properties = new Properties();
			InputStream in = null;
			try {
				in = this.getClass().getResourceAsStream(
						PropertyFile.INIT_FILENAME);
				// If the resource is missing, the stream is null and load throws; the exception is
				// only printed and an empty, non-null Properties is left in place, so no reload is
				// tried and every lookup returns null.
				properties.load(in);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (Exception e1) {

				}
			}
		}
	}

	/**
	 * Synchronized, so a concurrent first call waits until the file is loaded.
	 */
	public static synchronized Properties getInstance() {
		if (properties == null) {
			new PropertyFile();
		}
		return properties;
	}

	public static String getPropertyByName(String key) {
		String value = getInstance().getProperty(key);
		return value;
	}

}
