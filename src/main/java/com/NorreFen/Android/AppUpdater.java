/*
 * Fetches a remote update config and, when the server reports a higher version code than the
 * installed app, asks the user to confirm before opening an activity that handles the download.
 * getLatest sends the request through ServerClient, and its response passes through
 * checkAndUpdate, checkLatestVersion and openConfirmDialog. A single static dialog is shared by
 * all these calls and cleared whenever it is dismissed.
 */
package com.NorreFen.Android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.NorreFen.Android.activity.DoUpdateActivity;
import com.NorreFen.Android.dialog.ConfirmDialog;
import com.NorreFen.Android.remote.ServerClient;
import com.NorreFen.Android.remote.callback.CheckUpdateCallback;
import com.NorreFen.Android.remote.entity.CheckUpdateResponse;
import com.NorreFen.Android.utils.AppUtils;

/**
 * APP更新工具类
 */
public final class AppUpdater {
	
	/**
	 * 获取更新地址
	 */
	private static final String configUrl = "https://update-server.example/client/upgrade/android/update.json";
	
	//日志输出标志
	private static final String TAG = AppUpdater.class.getSimpleName();
	/**
	 * 更新确认对话框
	 */
	private static ConfirmDialog mDialog;
	
	/***
	 * 执行更新动作
	 * @param context 上下文
	 * @param appUrl App地址
	 */
	private static void doUpdate(Context context,String appUrl){
		Intent intent = new Intent(context,DoUpdateActivity.class);
		// The download URL reaches DoUpdateActivity only through the "url" extra.
		intent.putExtra("url", appUrl);
		context.startActivity(intent);
	}
	
	/**
	 * 取消确认对话框
	 */
	private static void cancelConfirmDialog(){
		// The null check makes repeated calls harmless, so releaseLatest still works after the
		// dialog was already confirmed or closed.
		if(mDialog!=null){
			mDialog.hide();
			mDialog.dismiss();
			mDialog=null;
		}
	}
	
	/**
	 * 打开确认对话框
	 * @param context 上下文
	 * @param appUrl App地址
	 * @param content 升级内容
	 */
	private static void openConfirmDialog(final Context context,final String appUrl,final String content){
		// This locks the same monitor as releaseLatest, so opening and releasing the shared dialog
		// never interleave.
		synchronized(ConfirmDialog.class){
			mDialog = new ConfirmDialog(context, "发现新版本，是否升级？",content);
			mDialog.setOnConfirm(new ConfirmDialog.OnConfirmListener() {
				@Override
				public void onConfirm() {
					//退出确认对话框
					cancelConfirmDialog();
					//执行更新动作
					doUpdate(context,appUrl);
				}
			});
			mDialog.setOnClose(new ConfirmDialog.OnCloseListener() {
				@Override
				public void onClose() {
					//退出确认对话框
					cancelConfirmDialog();
				}
			});
			mDialog.show();
		}
	}
	
	
	/**
	 * 判断是否为最新版本
	 * @param context
	 * @param version 传入的版本号
	 * @return true 表示有新版本，false 表示没有新版本
	 */
	private static boolean hasLatestVersion(Context context,int version){
		// Strictly greater: a server code of 12 against installed 11 gives true, while 11 against
		// 11 gives false.
		return version > AppUtils.getVersionCode(context);
	}
	
	/**
	 * 检测是否是最新
	 * @param context
	 * @param resp
	 * @return
	 */
	private static boolean checkLatestVersion(Context context,CheckUpdateResponse resp){
		try{
			//判断是否有新版本
			if(hasLatestVersion(context, resp.getVersionCode())){
				//打开新版本提示
				openConfirmDialog(context, resp.getAppUrl(), resp.getUpdateDesc());
				//返回
				return true;
			}
			//没有升级
			return false;
		}catch(Throwable ex){
			// Any failure, such as a null response, is logged and counted as no update, so the
			// caller still gets isLatestVersion.
			Log.w(TAG,ex);
			return false;
		}
	}
	
	/**
	 * 判断是否有更新，并做出更新动作
	 * @param context
	 * @param resp 从服务端获取的请求版本信息
	 * @param callback 获取响应结果
	 */
	private static void checkAndUpdate(Context context,CheckUpdateResponse resp,UpdateNotice callback) {
		//检测是否是最新
		boolean hasUpdate = checkLatestVersion(context, resp);
		// isLatestVersion fires both when the app is current and when the check failed.
		if(!hasUpdate){
			callback.isLatestVersion();
		}
	}
	
	/**
	 * 获取最新的APP信息提示
	 * @param activity
	 * @param callback 获取响应结果
	 */
	public static void getLatest(final Activity activity,final UpdateNotice callback){
		String apiVersion = "1.0.0";
		ServerClient.checkUpdate(activity, configUrl, apiVersion,new CheckUpdateCallback() {
			@Override
			public boolean showLoading() {
				// The default UpdateNotice returns false, so no loading dialog is shown unless a
				// subclass overrides this.
				return callback.displayLoadingDialog();
			}

			@Override
			public void response(CheckUpdateResponse resp) {
				checkAndUpdate(activity,resp,callback);
			}
		});
	}
	
	/**
	 * 释放APP更新资源
	 */
	public static void releaseLatest(){
		synchronized(ConfirmDialog.class){
			cancelConfirmDialog();
		}
	}
}
