/*
 * Hosts the app's tab container, runs a login service for the activity's lifetime, and checks for
 * updates while in the foreground. onCreate builds one tab, clears the "report" preferences and
 * starts LoginService. onResume and onPause pair AppUpdater.getLatest with releaseLatest, and
 * onDestroy stops the same service intent. Back presses must come twice within two seconds to
 * finish.
 */
package com.NorreFen.Android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.Toast;

import com.NorreFen.Android.AppUpdater;
import com.NorreFen.Android.R;
import com.NorreFen.Android.UpdateNotice;
import com.NorreFen.Android.fragment.IndexFragment;
import com.NorreFen.Android.service.LoginService;

public class MainActivity extends FragmentActivity {
	private static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Time in milliseconds of the last back press that showed the exit hint; it is 0 until the
	 * first press, so the first press always shows the hint.
	 */
	private long exitTime;

	private FragmentTabHost mTabHost;

	private Intent mLoginService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(),
				android.R.id.tabcontent);

		TabHost.TabSpec indexTabSpec = mTabHost.newTabSpec("index").setIndicator(
				"Index");
		mTabHost.addTab(indexTabSpec, IndexFragment.class, null);

		SharedPreferences reportPref = getSharedPreferences("report",
				MODE_PRIVATE);
		reportPref.edit().clear().commit(); // clear it when app start

		// Kept in a field so that onDestroy stops the same service this call starts.
		mLoginService = new Intent(this, LoginService.class);
		startService(mLoginService);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUpdater.getLatest(MainActivity.this, new UpdateNotice() {

			@Override
			protected void isLatestVersion() {
				super.isLatestVersion();
			}

		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each getLatest started in onResume is matched here, so no update check stays tied to a
		// paused screen.
		AppUpdater.releaseLatest();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if ((KeyEvent.KEYCODE_BACK == keyCode)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Example: a first press at 10000 ms shows the hint and stores 10000. A second press
			// at 11500 finishes, since 1500 is not above 2000. A press at 12500 instead shows the
			// hint again and resets the timer.
			if ((System.currentTimeMillis() - exitTime) > 2000L) {
				Toast.makeText(this, "再按一次退出中国防伪", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Back key-downs are consumed in both branches, so the default back handling never
			// runs for them.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		stopService(mLoginService);

		super.onDestroy();
	}

}
