/*
 * Keeps a recent access token stored while the service runs. onCreate opens the private
 * "login_status" preferences and starts a timer task that runs at once and then every 5 seconds.
 * Each run reads the last success time that AcTokenUtils.setToken wrote. It calls login only when
 * no time is stored, the stored time can't be parsed, or it is 50 minutes old or more. A non-null
 * token in the response is saved with the current time, which holds off further logins for 50
 * minutes. onDestroy cancels the timer.
 */
package com.NorreFen.Android.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.NorreFen.Android.remote.ServerClient;
import com.NorreFen.Android.remote.callback.LoginCallback;
import com.NorreFen.Android.remote.entity.LoginResponse;
import com.NorreFen.Android.utils.AcTokenUtils;
import com.NorreFen.Android.utils.DatetimeUtils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 定时登陆服务<br>
 */
public class LoginService extends Service {
	/**日志标记*/
	private static final String TAG = LoginService.class.getSimpleName();
	/**登陆状态记录*/
	private SharedPreferences mLoginPerf;
	/**定时器*/
	private Timer timer = new Timer();
	
	/**创建后执行<br>*/
	public void onCreate() {
		super.onCreate();
		// Must be assigned before scheduleLogin, because the task runs with zero delay on the
		// timer thread and reads mLoginPerf straight away.
		mLoginPerf = this.getSharedPreferences("login_status", MODE_PRIVATE);
		//定时登陆
		scheduleLogin();
	}
	/**登陆服务*/
	private void login() {
		String server = "https://platform.example/client/login";
		String app_key = "YOUR_APP_KEY";
		String app_secret = "YOUR_APP_SECRET";
		String api_version = "1.0.0";
		// showLoading returns false, so no loading indicator is asked for. The response is checked
		// step by step for null, and only a non-null acTokenId updates storage, so a failed login
		// leaves the old time in place and a later run tries again.
		ServerClient.login(this, server, app_key, app_secret, api_version, new LoginCallback() {
			@Override
			public boolean showLoading() {
				return false;
			}
			@Override
			public void response(LoginResponse response) {
				if (null != response) {
					LoginResponse.LoginData logonData = response.getData();
					if (null != logonData) {
						String acTokenId = logonData.getAcTokenId();
						if (null != acTokenId) {
							//登记此次成功的时间
							AcTokenUtils.setToken(mLoginPerf, acTokenId, new Date(), TAG);
						}
					}
				}
			}
		});
	}
	/**定时执行登陆操作*/
	private void scheduleLogin() {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				//获取上次登陆成功时间
				String update_time = mLoginPerf.getString(AcTokenUtils.SP_UPDATE_TIME, null);
				Date latestDate = null;
				if (null != update_time) {
					latestDate = DatetimeUtils.parse(DatetimeUtils.yyyyMMddHHmmss_FORMAT, update_time, TAG);
				}
				//校验时间,如果上次登陆时间距现在超过50分钟, 则执行登陆
				if (null != latestDate) {
					// The cutoff is now minus 50 minutes: if now is 12:00:00 the cutoff is
					// 11:10:00. A stored 11:30:00 is after it, so the run returns; 11:10:00 or
					// earlier goes on to login.
					Date currLocTime = new Date(System.currentTimeMillis()-50*60*1000);
					if (latestDate.after(currLocTime)) return;
				}
				//执行登录
				Log.i(TAG, "执行登录: "+new Date());
				login();
			}
		}, 0, 5000);
	}
	/**执行服务*/
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to restart the service if its process is killed and to deliver the last
		// intent again; onCreate then starts a new timer.
		return START_REDELIVER_INTENT;
	}
	/**销毁服务*/
	public void onDestroy() {
		// Stops all later runs and ends the timer thread; a task already running finishes first.
		timer.cancel();
		super.onDestroy();
	}
	/**Ignore*/
	public IBinder onBind(Intent intent) { return null; }
}
