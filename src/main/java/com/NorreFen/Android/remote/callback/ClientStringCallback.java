/*
 * Single-method callback that receives a ClientStringResponse when a string load returns.
 */
package com.NorreFen.Android.remote.callback;

import com.NorreFen.Android.remote.entity.ClientStringResponse;

/**
 * 加载通用字符串接口调用后的操作
 */
public interface ClientStringCallback {

	public void response(ClientStringResponse response);
}
