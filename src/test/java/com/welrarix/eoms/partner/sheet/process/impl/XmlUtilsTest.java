/*
 * Checks that map2Xml wraps each entry as a fieldInfo holding its URL-encoded value in CDATA, and
 * writes the encoded text back into the map.
 */
package com.welrarix.eoms.partner.sheet.process.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

public class XmlUtilsTest {

	@Test
	public void map2XmlWritesEncodedValuesInCdataAndLeavesThemInTheMap() {
		HashMap map = new HashMap();
		map.put("title", "a b&c<d>]]>");
		// The Integer is expected to be typed java.lang.String and stored back as "0".
		map.put("status", new Integer(0));

		String xml = XmlUtils.map2Xml(map);

		assertTrue(xml, xml.startsWith("<data><fieldInfo>"));
		assertTrue(xml, xml.endsWith("</fieldInfo></data>"));
		// The value a b&c<d>]]> becomes a+b%26c%3Cd%3E%5D%5D%3E, so it cannot close the CDATA
		// section early.
		assertTrue(xml, xml.indexOf("<fieldInfo><colName>title</colName><colType>java.lang.String</colType>"
				+ "<colValue><![CDATA[a+b%26c%3Cd%3E%5D%5D%3E]]></colValue></fieldInfo>") >= 0);
		assertTrue(xml, xml.indexOf("<fieldInfo><colName>status</colName><colType>java.lang.String</colType>"
				+ "<colValue><![CDATA[0]]></colValue></fieldInfo>") >= 0);
		assertEquals("a+b%26c%3Cd%3E%5D%5D%3E", map.get("title"));
		assertEquals("0", map.get("status"));
	}
}
