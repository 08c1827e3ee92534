/*
 * Shows the code passed in the "content" extra and asks the user to confirm it. Exit finishes this
 * screen and calls GoodsActivity.finishActivity with it. Re-enter does the same, then starts
 * GoodsActivity with "is_input" set to true. Confirm checks NetworkUtils.isConnected: when
 * connected it goes straight to reAffirm; when not, it opens NetworkNotConnectedActivity for a
 * result, and onActivityResult calls reAffirm only if that screen returns RESULT_OK.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.NorreFen.Android.R;
import com.NorreFen.Android.utils.NetworkUtils;

public class GoodsQueryAffirmActivity extends Activity {

	private static final String TAG = GoodsQueryAffirmActivity.class.getSimpleName();

	private TextView mCont;
	private Button mReinput;
	private Button mYes;

	/**
	 * Exit leaves nothing to return to: this screen finishes and GoodsActivity.finishActivity is
	 * handed this activity.
	 */
	private OnClickListener exitListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
			GoodsActivity.finishActivity(GoodsQueryAffirmActivity.this);
		}
	};

	private OnClickListener reinputListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Finishing first keeps this screen out of the back stack. The scanner below is closed
			// and the "is_input" flag reopens GoodsActivity for typing the code again.
			finish();
			GoodsActivity.finishActivity(GoodsQueryAffirmActivity.this);
			Intent intent = new Intent(GoodsQueryAffirmActivity.this, GoodsActivity.class);
			intent.putExtra("is_input", true);
			startActivity(intent);
		}
	};

	private OnClickListener yesListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Without a connection the confirm step is deferred rather than dropped; it resumes in
			// onActivityResult.
			if (NetworkUtils.isConnected(GoodsQueryAffirmActivity.this)) {

				reAffirm();
			} else {
				Intent intent = new Intent(GoodsQueryAffirmActivity.this, NetworkNotConnectedActivity.class);
				// Request code 1 must match the check in onActivityResult, or reAffirm never runs
				// after the user returns.
				startActivityForResult(intent, 1);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsquery_affirm);

		mCont = (TextView) findViewById(R.id.cont);
		String content = getIntent().getStringExtra("content");
		// A missing "content" extra is null, and Java string concatenation then shows the word
		// "null" after the prompt.
		mCont.setText("请确认您的防伪数码是否为：" + content);

		View mBtnExit = this.findViewById(R.id.btn_exit);
		mBtnExit.setOnClickListener(exitListener);

		mReinput = (Button) findViewById(R.id.reinput);
		mReinput.setOnClickListener(reinputListener);
		mYes = (Button) findViewById(R.id.yes);
		mYes.setOnClickListener(yesListener);
	}

	/**
	 * Finishing before starting the result screen keeps this prompt off the back stack, so Back
	 * from GoodsQueryNotFoundActivity does not return here.
	 */
	private void reAffirm() {
		finish();
		startActivity(new Intent(this, GoodsQueryNotFoundActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a cancelled result, leaves the user on this prompt.
		if (1 == requestCode && Activity.RESULT_OK == resultCode) {
			reAffirm();
		}
	}
}
