/*
 * Converts between strings and Dates, making a new SimpleDateFormat on each call so no formatter
 * is shared between threads. parse returns null and format returns "" on any error, and neither
 * uses its tag argument.
 */
package com.NorreFen.Android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description: 日期时间工具类<br>
 */
public final class DatetimeUtils {
	/**标准日期时间格式*/
	public static String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**'yyyyMMddHHmmss'格式*/
	public static String yyyyMMddHHmmss_FORMAT = "yyyyMMddHHmmss";
	/**将字符串解析成时间*/
	public static Date parse(String format, String sdate, String tag) {
		Date date = null;
		try {//将字符串解析成时间
			date = new SimpleDateFormat(format).parse(sdate);
		} catch (Throwable ex) {;}
		return date;
	}
	/**格式化字符串*/
	public static String format(String format, Date date, String tag) {
		String sdate = "";
		try {//格式化字符串
			sdate = new SimpleDateFormat(format).format(date);
		} catch (Throwable ex) {;}
		return sdate;
	}
}
