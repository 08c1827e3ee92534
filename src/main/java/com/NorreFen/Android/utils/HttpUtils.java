/*
 * Starts GET or POST requests off the calling thread and reports each stage to an ObserverCallBack
 * through one static Handler. Each public entry point passes a method constant and a parameter
 * object to doAsyncRequest. That method checks connectivity, queues a before-execute message, then
 * gives a MyRunnable to ThreadPoolUtils. The worker sends progress and result messages back to the
 * same handler. The handler is built with the no-argument Handler constructor, so it dispatches on
 * the looper of the thread that first loads this class.
 */
package com.NorreFen.Android.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public final class HttpUtils {

	public final static int METHOD_GET = 1;
	public final static int METHOD_POST = 2;

	/**
	 * These are the message what codes that handleMessage switches on; MyRunnable sends EXECUTING
	 * and AFTER_EXECUTE with these same constants.
	 */
	public final static int HANDLER_NETWORK_NOT_CONNECTED = 1;
	public final static int HANDLER_BEFORE_EXECUTE = 2;
	public final static int HANDLER_EXECUTING = 3;
	public final static int HANDLER_AFTER_EXECUTE = 4;

	/**异步回调Handler*/
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_NETWORK_NOT_CONNECTED : 
				((ObserverCallBack) msg.obj).networkNotConnected();
				break;
			case HANDLER_BEFORE_EXECUTE : 
				((ObserverCallBack) msg.obj).beforeExecute();
				break;
			case HANDLER_EXECUTING : 
				((ObserverCallBack) msg.obj).executing(msg.getData().getInt("value"));
				break;
			case HANDLER_AFTER_EXECUTE : 
				// The keys read here must match the ones MyRunnable puts into the Bundle.
				Bundle bundle = msg.getData();
				((ObserverCallBack) msg.obj).afterExecute(bundle.getByteArray("contents"), bundle.getInt("responseCode"), bundle.getString("responseMessage"));
				break;
			}

		}
	};

	/**
	 * 异步请求数据
	 * @param context
	 * @param sendType
	 * @param url
	 * @param headers
	 * @param parameters
	 * @param callBack
	 */
	private static void doAsyncRequest(Context context, int sendType,
			String url, List<Header> headers, Object parameters,
			ObserverCallBack callBack) {
		// When there is no connection, the callback gets only networkNotConnected, and no worker
		// is started.
		if (!NetworkUtils.isConnected(context)) {
			HandlerUtils.sendMessage(handler, HANDLER_NETWORK_NOT_CONNECTED, callBack);
			return;
		}

		// The before-execute message is queued before the worker is submitted, so it reaches the
		// handler ahead of any message the worker sends.
		HandlerUtils.sendMessage(handler, HANDLER_BEFORE_EXECUTE, callBack);
		ThreadPoolUtils.execute(new MyRunnable(handler, sendType, url, headers, parameters, callBack));
	}

	public static void doGetParams(Context context, String url, List<Header> headers, List<NameValuePair> params,
			ObserverCallBack callBack) {
		doAsyncRequest(context, METHOD_GET, url, headers, params, callBack);
	}

	public static void doPostParams(Context context, String url, List<Header> headers, List<NameValuePair> params,
			ObserverCallBack callBack) {
		doAsyncRequest(context, METHOD_POST, url, headers, params, callBack);
	}

	public static void doPostJSON(Context context, String url, List<Header> headers, JSONObject json,
			ObserverCallBack callBack) {
		// The JSONObject travels as a plain Object; MyRunnable picks the request body from its
		// runtime type.
		doAsyncRequest(context, METHOD_POST, url, headers, json, callBack);
	}

}
