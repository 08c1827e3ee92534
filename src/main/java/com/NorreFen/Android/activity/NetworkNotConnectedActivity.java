/*
 * Holds the flow while the device is offline and reports back to the activity that started it for
 * a result. Refresh returns RESULT_OK once NetworkUtils.isConnected is true, and exit returns
 * RESULT_CANCELED. The callers in this set use request code 1 and retry their action only on
 * RESULT_OK.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.NorreFen.Android.R;
import com.NorreFen.Android.dialog.ToastDialog;
import com.NorreFen.Android.utils.NetworkUtils;

public class NetworkNotConnectedActivity extends Activity {
	private static final String TAG = NetworkNotConnectedActivity.class
			.getSimpleName();

	private View mBtnExit;
	private Button mBtnRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_not_connected);

		mBtnExit = findViewById(R.id.btn_exit);
		mBtnExit.setOnClickListener(exitListener);

		mBtnRefresh = (Button) findViewById(R.id.btn_refresh);
		mBtnRefresh.setOnClickListener(btnRefreshListener);

	}

	private View.OnClickListener exitListener = new View.OnClickListener() {

		public void onClick(View v) {
			// The explicit cancel tells the caller not to retry its action.
			setResult(RESULT_CANCELED);
			finish();
		}

	};

	private View.OnClickListener btnRefreshListener = new View.OnClickListener() {

		public void onClick(View v) {
			boolean networkConnected = NetworkUtils
					.isConnected(NetworkNotConnectedActivity.this);
			// While still offline, the screen stays open with a message so the user can press
			// refresh again.
			if (!networkConnected) {
				ToastDialog.makeText(NetworkNotConnectedActivity.this, "网络未连接");
			} else {
				setResult(RESULT_OK);
				finish();
			}
		}

	};

}
