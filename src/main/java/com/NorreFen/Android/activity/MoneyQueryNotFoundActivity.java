/*
 * Shows the not-found result. Both of its buttons only finish the screen.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.NorreFen.Android.R;

public class MoneyQueryNotFoundActivity extends Activity {
	private static final String TAG = MoneyQueryNotFoundActivity.class
			.getSimpleName();

	private Button mGoIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moneyquery_notfound);

		View mBtnExit = findViewById(R.id.btn_exit);
		mBtnExit.setOnClickListener(exitListener);

		mGoIndex = (Button) findViewById(R.id.go_index);
		mGoIndex.setOnClickListener(goIndexListener);
	}

	private View.OnClickListener exitListener = new View.OnClickListener() {

		public void onClick(View v) {
			MoneyQueryNotFoundActivity.this.finish();
		}

	};

	private View.OnClickListener goIndexListener = new View.OnClickListener() {

		// This does the same as exit: finishing returns to whatever activity is below this one in
		// the task.
		public void onClick(View v) {
			MoneyQueryNotFoundActivity.this.finish();
		}

	};

}
