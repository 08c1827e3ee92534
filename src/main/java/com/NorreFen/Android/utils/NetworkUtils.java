/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. Each
 * public check fetches a fresh NetworkInfo and returns false when there is no active network. The
 * checks then grow stricter in turn: available only; also connected; also of type WIFI or MOBILE.
 * HttpUtils calls isConnected before it starts a request.
 */
package com.NorreFen.Android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

	private final static String TAG = NetworkUtils.class.getSimpleName();

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		// Get Current Active NetworkInfo
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This may be null when no network is active, so every caller tests for null first.
		return mConnectivityManager.getActiveNetworkInfo();
	}

	/**
	 * 是否有可用网络，无论网络是否已连接，都有可能返回true
	 * @param context
	 * @return 是否有可用网络，无论网络是否已连接，都有可能返回true
	 */
	public static boolean isAvailable(Context context) {
		NetworkInfo mActiveNetworkInfo = getActiveNetworkInfo(context);
		return mActiveNetworkInfo != null && mActiveNetworkInfo.isAvailable();
	}

	/**
	 * 是否有网络连接
	 * @param context
	 * @return
	 */
	public static boolean isConnected(Context context) {
		NetworkInfo mActiveNetworkInfo = getActiveNetworkInfo(context);
		// Both flags must hold, so a network that is available but still connecting gives false
		// here, while isAvailable would give true.
		return mActiveNetworkInfo != null && mActiveNetworkInfo.isAvailable()
				&& mActiveNetworkInfo.isConnected();
	}

	/**
	 * 是否有WIFI网络连接
	 * @param context
	 * @return
	 */
	public static boolean isWIFIConnected(Context context) {
		NetworkInfo mActiveNetworkInfo = getActiveNetworkInfo(context);
		return mActiveNetworkInfo != null && mActiveNetworkInfo.isAvailable()
				&& mActiveNetworkInfo.isConnected()
				&& ConnectivityManager.TYPE_WIFI == mActiveNetworkInfo
						.getType();
	}

	/**
	 * 是否有MOBILE网络连接
	 * @param context
	 * @return
	 */
	public static boolean isMobileConnected(Context context) {
		NetworkInfo mActiveNetworkInfo = getActiveNetworkInfo(context);
		return mActiveNetworkInfo != null && mActiveNetworkInfo.isAvailable()
				&& mActiveNetworkInfo.isConnected()
				&& mActiveNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
	}

}
