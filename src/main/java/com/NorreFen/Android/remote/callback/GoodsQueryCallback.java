/*
 * Receives a goods query result with its status code and message, and answers showLoading for that
 * call.
 */
package com.NorreFen.Android.remote.callback;

import com.NorreFen.Android.remote.entity.GoodsQueryResponse;

/**
 * 查询接口调用后的操作
 */
public interface GoodsQueryCallback {

	public void response(GoodsQueryResponse response, int status, String message);

	public boolean showLoading();
}
