/*
 * Single-method callback that is handed the LoadImageResponse of an image load.
 */
package com.NorreFen.Android.remote.callback;

import com.NorreFen.Android.remote.entity.LoadImageResponse;

/**
 * 加载图片接口调用后的操作
 */
public interface LoadImageCallback {

	public void response(LoadImageResponse response);
}
