/*
 * Receives the CheckUpdateResponse from an update check and answers showLoading for that call.
 */
package com.NorreFen.Android.remote.callback;

import com.NorreFen.Android.remote.entity.CheckUpdateResponse;

/**
 * 检查更新接口调用后的操作
 */
public interface CheckUpdateCallback {

	public void response(CheckUpdateResponse response);

	public boolean showLoading();
}
