/*
 * Receives a request's lifecycle events, which HttpUtils' handler calls with values unpacked from
 * the message Bundle.
 */
package com.NorreFen.Android.utils;

public interface ObserverCallBack {

	/** 网络未连接*/
	void networkNotConnected();

	/** 请求执行前提示*/
	void beforeExecute();

	/** 请求执行中*/
	void executing(int value);

	/** 请求执行完毕*/
	void afterExecute(byte[] contents, int responseCode, String responseMessage);
	
}
