/*
 * Converts any object to a string, int, long or boolean. A null is first mapped to an empty
 * string, so each parser falls back to its default instead of failing.
 */
package com.welrarix.eoms.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用的静态转换方法：空对象给出默认值，否则按其字符串形式转换。
 */
public class StaticMethod {

	/**
	 * 日期转为 "yyyy-MM-dd HH:mm:ss" 格式的字符串
	 */
	public static String date2Str(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	public static String nullObject2String(Object obj) {
		if (obj == null) {
			return "";
		}
		return obj.toString();
	}

	public static int nullObject2int(Object obj, int defaultValue) {
		try {
			// Null becomes "", which fails to parse, so null, blank or "4.2" all give
			// defaultValue, while " 42 " gives 42.
			return Integer.parseInt(nullObject2String(obj).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static long nullObject2Long(Object obj, long defaultValue) {
		try {
			return Long.parseLong(nullObject2String(obj).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static boolean nullObject2Boolean(Object obj) {
		return Boolean.valueOf(nullObject2String(obj).trim()).booleanValue();
	}
}
