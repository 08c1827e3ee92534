/*
 * Runs one HTTP request on a worker thread and relays its events to a Handler as messages tagged
 * with HttpUtils codes. run calls remoteReq, which picks an ApacheHttpHelper call from sendType
 * and the runtime type of parameters. It passes an anonymous HttpResponse that copies each event
 * into a Bundle and sends it with the stored callback. After remoteReq returns, run sends one more
 * HANDLER_EXECUTING message. All fields are set once in the constructor and are then only read.
 */
package com.NorreFen.Android.utils;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

class MyRunnable implements Runnable {
	
	private Handler handler;
	private int sendType;
	private String url;
	private List<Header> headers;
	private Object parameters;
	private ObserverCallBack callBack;
	
	public MyRunnable(Handler handler, int sendType, String url, List<Header> headers, Object parameters,
			ObserverCallBack callBack) {
		this.handler = handler;
		this.sendType = sendType;
		this.url = url;
		this.headers = headers;
		this.parameters = parameters;
		this.callBack = callBack;
	}

	/** 
	 * 按请求方式和参数类型发起请求，并把进度和结果转发给handler
	 */
	private void remoteReq() {
		// GET accepts only a List of name-value pairs. POST tests for JSONObject first and sends
		// its toString text through postString; otherwise it sends a List as parameters through
		// postParams. Any other sendType or parameter type makes no request and sends no message
		// from here.
		switch (sendType) {
		case HttpUtils.METHOD_GET :
			if (parameters instanceof List)
				ApacheHttpHelper.get(url, headers, (List<NameValuePair>)parameters, new HttpResponse() {
					@Override
					public void executing(int value) {
						Bundle bundle = new Bundle();
						// "value" is the key that HttpUtils' handler reads for executing.
						bundle.putInt("value", value);
						HandlerUtils.sendMessage(handler, HttpUtils.HANDLER_EXECUTING, callBack, bundle);
					}

					@Override
					public void responseContent(List<Header> headers, byte[] contents, int responseCode, String responseMessage) {
						Bundle bundle = new Bundle();
						// These three keys must match those the handler unpacks for afterExecute.
						bundle.putByteArray("contents", contents);
						bundle.putInt("responseCode", responseCode);
						bundle.putString("responseMessage", responseMessage);
						HandlerUtils.sendMessage(handler, HttpUtils.HANDLER_AFTER_EXECUTE, callBack, bundle);
					}

					@Override
					public void error(Throwable ex) {
						
					}
				});
			return;
		case HttpUtils.METHOD_POST :
			if (parameters instanceof JSONObject)
				ApacheHttpHelper.postString(url, headers, parameters.toString(), new HttpResponse() {
					@Override
					public void executing(int value) {
						Bundle bundle = new Bundle();
						bundle.putInt("value", value);
						HandlerUtils.sendMessage(handler, HttpUtils.HANDLER_EXECUTING, callBack, bundle);
					}

					@Override
					public void responseContent(List<Header> headers, byte[] contents, int responseCode, String responseMessage) {
						Bundle bundle = new Bundle();
						bundle.putByteArray("contents", contents);
						bundle.putInt("responseCode", responseCode);
						bundle.putString("responseMessage", responseMessage);
						HandlerUtils.sendMessage(handler, HttpUtils.HANDLER_AFTER_EXECUTE, callBack, bundle);
					}

					@Override
					public void error(Throwable ex) {
						
					}
				});
			else if (parameters instanceof List)
				ApacheHttpHelper.postParams(url, headers, (List<NameValuePair>)parameters, new HttpResponse() {
					@Override
					public void executing(int value) {
						Bundle bundle = new Bundle();
						bundle.putInt("value", value);
						HandlerUtils.sendMessage(handler, HttpUtils.HANDLER_EXECUTING, callBack, bundle);
					}

					@Override
					public void responseContent(List<Header> headers, byte[] contents, int responseCode, String responseMessage) {
						Bundle bundle = new Bundle();
						bundle.putByteArray("contents", contents);
						bundle.putInt("responseCode", responseCode);
						bundle.putString("responseMessage", responseMessage);
						HandlerUtils.sendMessage(handler, HttpUtils.HANDLER_AFTER_EXECUTE, callBack, bundle);
					}

					@Override
					public void error(Throwable ex) {
						
					}
				});
			return;
		}
	}

	
	/** 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		remoteReq();
		// This message is sent after remoteReq returns, to the same callback, without a Bundle.
		HandlerUtils.sendMessage(handler, HttpUtils.HANDLER_EXECUTING, callBack);
	}

}
