/*
 * Reads and writes the access token in a SharedPreferences under two fixed keys. setToken stores
 * the token and its time, formatted as yyyyMMddHHmmss, in one editor, which is the time
 * LoginService reads back.
 */
package com.NorreFen.Android.utils;

import android.content.SharedPreferences;

import java.util.Date;

/**
 * Description: 临时访问令牌工具类<br>
 */
public final class AcTokenUtils {
	/**令牌ID*/
	public static final String SP_TOKEN_ID	= "ac_token_id";
	/**更新时间*/
	public static final String SP_UPDATE_TIME = "update_time";
	/**获取临时访问令牌*/
	public static String getToken(SharedPreferences mPerf) {
		return mPerf.getString(SP_TOKEN_ID, null);
	}
	/**设置临时访问令牌*/
	public static void setToken(SharedPreferences mPerf, String acTokenId, Date dt, String tag) {
		SharedPreferences.Editor editor = mPerf.edit();
		editor.putString(SP_TOKEN_ID, acTokenId);
		editor.putString(SP_UPDATE_TIME, DatetimeUtils.format(DatetimeUtils.yyyyMMddHHmmss_FORMAT, dt, tag));
		// commit writes synchronously, so the token and its time are saved together before
		// setToken returns.
		editor.commit();
	}
}
