/*
 * Sends a message to a Handler. Message.obtain takes a pooled Message aimed at the handler, the
 * code, object and optional Bundle are set on it, and sendToTarget queues it. The three-argument
 * form passes a null Bundle.
 */
package com.NorreFen.Android.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Description: Handler辅助工具
 */
public final class HandlerUtils {
	/**发送消息*/
	public static void sendMessage(Handler handler, int code, Object obj, Bundle data) {
		Message msg = Message.obtain(handler);
		msg.what = code;
		msg.obj = obj;
		msg.setData(data);
		msg.sendToTarget();
	}
	/**发送消息*/
	public static void sendMessage(Handler handler, int code, Object obj) {
		sendMessage(handler, code, obj, null); 
	}
}
