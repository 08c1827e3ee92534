package com.NorreFen.Android.receiver;

/**
 * 自定义接收器
 */
public class PushMessageReceiver {

	/** TAG to Log */
	private static final String TAG = "Init";
}
