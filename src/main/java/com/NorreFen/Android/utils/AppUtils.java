/*
 * Reads the running app's version from the package manager and starts the system installer for an
 * APK file. Both version getters swallow any failure and return their starting value, -1 for the
 * code and "" for the name.
 */
package com.NorreFen.Android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;

/**
 * Description: 应用工具集<br>
 */
public final class AppUtils {
	/**获取当前程序的版本号*/
	public static int getVersionCode(Context ctx) {
		int version = -1;
		try {
			String appPkgName = ctx.getPackageName();
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(appPkgName, 0);
			version = packageInfo.versionCode;
			
		} catch (Throwable e) { }
		return version;
	}
	/**获取当前程序的版本名称*/
	public static String getVersionName(Context ctx) {
		String version = "";
		try {
			String appPkgName = ctx.getPackageName();
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(appPkgName, 0);
			version = packageInfo.versionName;
			
		} catch (Throwable e) { }
		return version;
	}
	/**安装应用*/
	public static void install(Context context, File file) {
		try {
			// Makes the file readable by all users so the installer, which runs as another app,
			// can open it; a failure here is ignored.
			file.setReadable(true, false);
		} catch (Throwable e) { }
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed when context is not an Activity, since starting an activity from another context
		// requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + file.getPath()), 
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
