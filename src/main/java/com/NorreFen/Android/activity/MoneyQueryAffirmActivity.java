/*
 * Asks the user to confirm a serial code that came back without data, offering re-entry or
 * confirmation. The code arrives as the "content" extra from MoneyActivity. Confirming checks
 * connectivity first. When online it goes straight to the not-found screen. When offline it opens
 * NetworkNotConnectedActivity with request code 1 and continues only if that screen returns
 * RESULT_OK.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.NorreFen.Android.R;
import com.NorreFen.Android.utils.NetworkUtils;

public class MoneyQueryAffirmActivity extends Activity {
	private static final String TAG = MoneyQueryAffirmActivity.class
			.getSimpleName();

	private TextView mCont;
	private Button mReinput;
	private Button mYes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moneyquery_affirm);

		mCont = (TextView) findViewById(R.id.cont);

		Intent intent = getIntent();
		String content = intent.getStringExtra("content");
		// Without a "content" extra, string concatenation shows the text "null" after the prompt.
		mCont.setText("请确认您输入的冠字号是否为：" + content);

		View mBtnExit = findViewById(R.id.btn_exit);
		mBtnExit.setOnClickListener(exitListener);

		mReinput = (Button) findViewById(R.id.reinput);
		mReinput.setOnClickListener(reinputListener);

		mYes = (Button) findViewById(R.id.yes);
		mYes.setOnClickListener(yesListener);
	}

	private View.OnClickListener exitListener = new View.OnClickListener() {

		public void onClick(View v) {
			MoneyQueryAffirmActivity.this.finish();
		}

	};

	private View.OnClickListener reinputListener = new View.OnClickListener() {

		public void onClick(View v) {
			// MoneyActivity finished itself before opening this screen, so re-entry has to start a
			// new instance of it.
			MoneyQueryAffirmActivity.this.finish();

			Intent intent = new Intent(MoneyQueryAffirmActivity.this,
					MoneyActivity.class);
			startActivity(intent);
		}

	};

	private View.OnClickListener yesListener = new View.OnClickListener() {

		public void onClick(View v) {
			boolean networkConnected = NetworkUtils
					.isConnected(MoneyQueryAffirmActivity.this);
			if (networkConnected) {
				reAffirm();
			} else {
				// Request code 1 must match the check in onActivityResult, which calls reAffirm
				// once the network screen reports RESULT_OK.
				startActivityForResult(new Intent(
						MoneyQueryAffirmActivity.this,
						NetworkNotConnectedActivity.class), 1);
			}
		}

	};

	private void reAffirm() {
		// Finishing first means back from the not-found screen skips this confirmation.
		finish();

		Intent intent = new Intent(this, MoneyQueryNotFoundActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK is the signal that the network came back.
		if ((1 == requestCode) && (Activity.RESULT_OK == resultCode)) {
			reAffirm();
		}
	}

}
