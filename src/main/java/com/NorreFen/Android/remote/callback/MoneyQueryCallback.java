/*
 * Receives the MoneyQueryResponse after a currency query and answers showLoading for that call.
 */
package com.NorreFen.Android.remote.callback;

import com.NorreFen.Android.remote.entity.MoneyQueryResponse;

/**
 * 查询人民币接口调用后的操作
 */
public interface MoneyQueryCallback {

	public void response(MoneyQueryResponse response);

	public boolean showLoading();
}
