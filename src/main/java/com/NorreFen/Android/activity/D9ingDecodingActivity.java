/*
 * Shows a screen with a back button and lets other code close it remotely. onCreate registers a
 * receiver for a private finish action, and the static finishActivity broadcasts that action so
 * the receiver calls finish. The receiver stays registered from onCreate until onDestroy.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.NorreFen.Android.R;

public class D9ingDecodingActivity extends Activity {

	private static final String TAG = D9ingDecodingActivity.class.getSimpleName();

	/**
	 * The action string is built from the fully qualified class name, so it does not collide with
	 * the finish actions of other activities.
	 */
	private static final String ACTION_FINISH = D9ingDecodingActivity.class
			.getName() + ".ACTION_FINISH";

	private OnClickListener getBackListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_d9ingdecoding);

		View btnGetBack = findViewById(R.id.btn_get_back);
		btnGetBack.setOnClickListener(getBackListener);
		// closeReceiver is declared below but is already set here, because field initializers run
		// when the instance is constructed, before onCreate.
		registerReceiver(closeReceiver, new IntentFilter(
				D9ingDecodingActivity.ACTION_FINISH));
	}

	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}

	};

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}

	/**
	 * 发送关闭本界面Action的广播
	 * 
	 * @param context
	 */
	public static void finishActivity(Context context) {
		// Reaches every registered instance of this screen; if none is alive, the broadcast has no
		// effect.
		Intent intent = new Intent();
		intent.setAction(D9ingDecodingActivity.ACTION_FINISH);
		context.sendBroadcast(intent);
	}
}
