package com.NorreFen.Android.utils;

import java.util.List;

import org.apache.http.Header;

/**
 * Description: HTTP响应
 */
public interface HttpResponse {
	/**服务器相应返回的内容信息*/
	public void responseContent(List<Header> responseHeaders, byte[] value, int status, String reason);
	/**执行中*/
	public void executing(int percent);
	/**异常*/
	public void error(Throwable error);
}
