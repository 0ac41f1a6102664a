/*
 * Turns a flat HashMap of named values into an XML string: a <data> element holding one
 * <fieldInfo> per entry, with the key as colName, the value's runtime class name as colType and
 * the value as colValue. map2Xml makes two passes over the same map. The first replaces every
 * value, in place, with its UTF-8 URL-encoded string form. The second walks the map again to emit
 * the elements, choosing how to render colValue from each value's class. Because the first pass
 * rewrites the caller's map, that map holds encoded strings afterwards. main feeds in a sample map
 * and relies on the method's console print to show the result.
 */
package com.welrarix.eoms.partner.sheet.process.impl;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import com.welrarix.eoms.base.util.StaticMethod;

/**
 * Holds only static members and keeps no state between calls; all working data lives in the map
 * argument and a local buffer.
 */
public class XmlUtils {

	/**
	 * Returns the XML text and also prints it. Entries appear in HashMap iteration order, which
	 * depends on key hashes rather than insertion order, so callers must not rely on field order.
	 * An empty map yields just <data></data>.
	 */
	public static String map2Xml(HashMap map) {

		// 先对map中的值进行转码
		try {
			// Replacing the value of a key that is already present is not a structural change to a
			// HashMap, so calling put inside this keySet iteration does not trigger a
			// ConcurrentModificationException.
			for (Iterator iterator = map.keySet().iterator(); iterator
					.hasNext();) {
				String key = iterator.next().toString();
				// A null value makes toString throw, and the catch below then ends this whole
				// pass. Entries visited after it keep their original objects, and the second loop
				// throws NullPointerException at getClass when it reaches the null entry.
				String value = map.get(key).toString();

				// URL encoding turns spaces into '+' and other unsafe characters into %XX bytes of
				// their UTF-8 form; for example, "a b<c" becomes "a+b%3Cc". Since '<', '>' and ']'
				// are all escaped, an encoded value cannot contain "]]>" or markup.
				value = URLEncoder.encode(value, "utf-8");

				// Writes the encoded text back into the caller's map, so after this pass every
				// processed value is a String.
				map.put(key, value);
			}
		} catch (Exception e) {
			// An encoding failure is only printed; the method carries on and builds XML from
			// whatever the map holds at that point.
			e.printStackTrace();
		}

		StringBuffer sb = new StringBuffer();

		sb.append("<data>");

		// Second pass: it reads the map after encoding, so for a fully encoded map every value's
		// class is java.lang.String and the String branch below is the one taken.
		for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {

			sb.append("<fieldInfo>");

			String property = iterator.next().toString();

			Object propertyValue = map.get(property);

			// The full class name serves both as the colType text and as the key for the branch
			// choice; for example, an Integer value gives java.lang.Integer. Because matching is
			// on the exact name, a subclass such as java.sql.Timestamp falls to the final else
			// branch rather than the Date branch.
			String propertyType = propertyValue.getClass().getName();

			// Keys are written as their plain toString text, outside any CDATA section.
			sb.append("<colName>" + property + "</colName>");
			sb.append("<colType>" + propertyType + "</colType>");

			if ("java.util.Date".equals(propertyType)) {

				Date date = (Date) propertyValue;
				// Reached only for a Date left unencoded by an interrupted first pass; the text
				// from date2Str goes into colValue without a CDATA wrapper.
				String temp = StaticMethod.date2Str(date);
				sb.append("<colValue>" + temp + "</colValue>");

			} else if ("java.lang.Integer".equals(propertyType)) {

				int temp = StaticMethod.nullObject2int(propertyValue, 0);
				sb.append("<colValue>" + temp + "</colValue>");

			} else if ("java.lang.Long".equals(propertyType)) {

				int temp = StaticMethod.nullObject2int(propertyValue, 0);
				sb.append("<colValue>" + temp + "</colValue>");

			} else if ("java.lang.Float".equals(propertyType)) {

				float temp = StaticMethod.nullObject2Long(propertyValue, 0L);
				sb.append("<colValue>" + temp + "</colValue>");

			} else if ("java.lang.String".equals(propertyType)) {

				String temp = StaticMethod.nullObject2String(propertyValue);

				// The CDATA section keeps the encoded text literal for an XML parser. A reader
				// must URL-decode it with UTF-8 to get the original value back, for example
				// "a+b%3Cc" back to "a b<c".
				temp = "<![CDATA[" + temp + "]]>";

				sb.append("<colValue>" + temp + "</colValue>");

			} else if ("java.lang.Boolean".equals(propertyType)) {

				// The boolean is written as true or false inside CDATA, matching how String values
				// are wrapped.
				boolean temp = StaticMethod.nullObject2Boolean(propertyValue);

				String tempStr = "<![CDATA[" + temp + "]]>";

				sb.append("<colValue>" + tempStr + "</colValue>");

			} else {
				// Any other class is rendered through nullObject2String and, unlike the String
				// branch, without a CDATA wrapper.
				String temp = StaticMethod.nullObject2String(propertyValue);
				sb.append("<colValue>" + temp + "</colValue>");

			}

			sb.append("</fieldInfo>");

		}

		sb.append("</data>");

		// Every call prints the complete document to standard output before returning it, so large
		// maps produce equally large console output.
		System.out.println("!!!!!!!!!!!!!!sb=" + sb);

		return sb.toString();
	}

	/**
	 * Runs map2Xml on a sample map of four String entries, two of which hold whole XML documents
	 * as text. The returned string is discarded, so the console print is the only visible result.
	 */
	public static void main(String[] args) {

		HashMap map = new HashMap();
		// This value is itself XML. The encoding pass escapes its angle brackets and CDATA
		// markers, so it travels as one opaque colValue instead of as nested elements.
		map
				.put(
						"mainData",
						"<dataDetail><data><tableName>InstrumentStorage_main</tableName><tablePrimaryKey>id</tablePrimaryKey><tablePrimaryKeyValue>2c9e9d893abb0cba013abb70093e0009</tablePrimaryKeyValue><tablePrimaryKeyType>java.lang.String</tablePrimaryKeyType><fieldInfo><colName>sheetId</colName><colType>java.lang.String</colType><colValue><![CDATA[HL-1103-121030-1-10001]]></colValue></fieldInfo><fieldInfo><colName>title</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>sendOrgType</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>sendUserId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>sendDeptId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>sendRoleId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>sendContact</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>endTime</colName><colType>java.util.Date</colType><colValue>2012-11-01 18:06:52</colValue></fieldInfo><fieldInfo><colName>endResult</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>status</colName><colType>java.lang.Integer</colType><colValue>0</colValue></fieldInfo><fieldInfo><colName>holdStatisfied</colName><colType>java.lang.Integer</colType><colValue>0</colValue></fieldInfo><fieldInfo><colName>endUserId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>endDeptId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>endRoleId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>deleted</colName><colType>java.lang.Integer</colType><colValue>0</colValue></fieldInfo><fieldInfo><colName>piid</colName><colType>java.lang.String</colType><colValue><![CDATA[_PI:9003013a.b08be505.f6e2e153.7465001c]]></colValue></fieldInfo><fieldInfo><colName>parentSheetName</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>parentSheetId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>sheetTemplateName</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>sheetAccessories</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>correlationKey</colName><colType>java.lang.String</colType><colValue><![CDATA[2c9e9d893aaf6159013ab08b8987001e]]></colValue></fieldInfo><fieldInfo><colName>parentCorrelation</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>toDeptId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>templateFlag</colName><colType>java.lang.Integer</colType><colValue>0</colValue></fieldInfo><fieldInfo><colName>cancelReason</colName><colType>java.lang.String</colType><colValue><![CDATA[aaaaaa]]></colValue></fieldInfo><fieldInfo><colName>sendYear</colName><colType>java.lang.Integer</colType><colValue>0</colValue></fieldInfo><fieldInfo><colName>sendMonth</colName><colType>java.lang.Integer</colType><colValue>0</colValue></fieldInfo><fieldInfo><colName>sendDay</colName><colType>java.lang.Integer</colType><colValue>0</colValue></fieldInfo><fieldInfo><colName>invokeMode</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>parentPhaseName</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>sendObject</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainCode</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainName</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainModel</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainFactory</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainSpecialty</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainSerialnum</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainFixdassetnum</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainLocation</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainAdminUnit</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainEmployUnit</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainMantenanceVendor</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainDeliveryUnit</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainManager</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainSouce</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainProcurementPrice</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainBelaiduptime</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainWarrantyperiod</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainUses</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainSoftWareVersion</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainHardWareVersion</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>mainStatus</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo></data></dataDetail>");
		map.put("linkIds", "2c9e9d893abb0cba013abb700a67000b");
		map.put("mainId", "2c9e9d893abb0cba013abb70093e0009");
		map
				.put(
						"operate",
						"<dataDetail><data><tableName>InstrumentStorage_link</tableName><tablePrimaryKey>id</tablePrimaryKey><tablePrimaryKeyValue>2c9e9d893abb0cba013abb700a67000b</tablePrimaryKeyValue><tablePrimaryKeyType>java.lang.String</tablePrimaryKeyType><fieldInfo><colName>mainId</colName><colType>java.lang.String</colType><colValue><![CDATA[2c9e9d893abb0cba013abb70093e0009]]></colValue></fieldInfo><fieldInfo><colName>operateType</colName><colType>java.lang.Integer</colType><colValue>-12</colValue></fieldInfo><fieldInfo><colName>operateTime</colName><colType>java.util.Date</colType><colValue>2012-11-01 18:06:13</colValue></fieldInfo><fieldInfo><colName>operateOrgType</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>operateUserId</colName><colType>java.lang.String</colType><colValue><![CDATA[admin]]></colValue></fieldInfo><fieldInfo><colName>operateDeptId</colName><colType>java.lang.String</colType><colValue><![CDATA[1]]></colValue></fieldInfo><fieldInfo><colName>operateRoleId</colName><colType>java.lang.String</colType><colValue><![CDATA[admin]]></colValue></fieldInfo><fieldInfo><colName>operaterContact</colName><colType>java.lang.String</colType><colValue><![CDATA[13800000000]]></colValue></fieldInfo><fieldInfo><colName>toOrgUserId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>toOrgDeptId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>toOrgRoleId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>acceptFlag</colName><colType>java.lang.Integer</colType><colValue>0</colValue></fieldInfo><fieldInfo><colName>completeFlag</colName><colType>java.lang.Integer</colType><colValue>0</colValue></fieldInfo><fieldInfo><colName>preLinkId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>parentLinkId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>firstLinkId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>piid</colName><colType>java.lang.String</colType><colValue><![CDATA[_PI:9003013a.b08be505.f6e2e153.7465001c]]></colValue></fieldInfo><fieldInfo><colName>aiid</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>activeTemplateId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>nodeTemplateName</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>correlationKey</colName><colType>java.lang.String</colType><colValue><![CDATA[2c9e9d893aaf6159013ab08b8987001e]]></colValue></fieldInfo><fieldInfo><colName>nodeAccessories</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>templateFlag</colName><colType>java.lang.Integer</colType><colValue>0</colValue></fieldInfo><fieldInfo><colName>templateName</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>templateCreateUserId</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>transferReason</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>remark</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>operateYear</colName><colType>java.lang.Integer</colType><colValue>0</colValue></fieldInfo><fieldInfo><colName>operateMonth</colName><colType>java.lang.Integer</colType><colValue>0</colValue></fieldInfo><fieldInfo><colName>operateDay</colName><colType>java.lang.Integer</colType><colValue>0</colValue></fieldInfo><fieldInfo><colName>linkSendObject</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>linkIfTestPass</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo><fieldInfo><colName>linkIfCheckPass</colName><colType>java.lang.String</colType><colValue><![CDATA[]]></colValue></fieldInfo></data></dataDetail>");
		// After this call the map's four values have all been replaced by their URL-encoded forms.
		map2Xml(map);

	}

}
