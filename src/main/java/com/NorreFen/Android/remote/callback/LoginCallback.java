/*
 * Receives the LoginResponse after a login call and answers showLoading for that call.
 */
package com.NorreFen.Android.remote.callback;

import com.NorreFen.Android.remote.entity.LoginResponse;

/**
 * 登录接口调用后的操作
 */
public interface LoginCallback {

	public void response(LoginResponse response);

	public boolean showLoading();
}
