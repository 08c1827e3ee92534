package com.NorreFen.Android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Description: 应用市场工具集<br>
 */
public final class MarketUtils {
	/**应用详情页的市场地址*/
	private static Intent detailIntent(String appPkg) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
	}
	/**是否安装了能打开此应用详情页的市场*/
	public static boolean hasMarketPkgs(Context context, String packageName) {
		// True when at least one installed activity resolves the details intent; the package
		// passed in is the app shown, not a market.
		return !context.getPackageManager().queryIntentActivities(detailIntent(packageName), 0).isEmpty();
	}
	/**打开应用详情页，marketPkg 为空时由系统选择市场*/
	public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
		Intent intent = detailIntent(appPkg);
		if (marketPkg != null && marketPkg.length() != 0) {
			intent.setPackage(marketPkg);
		}
		// Needed because the context may be no Activity, and starting an activity from such a
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
