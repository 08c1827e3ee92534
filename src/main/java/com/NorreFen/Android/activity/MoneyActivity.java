/*
 * Lets the user type a banknote serial code, checks it locally, and sends it to the money query
 * endpoint. The reply decides the next screen. The click listener normalizes and validates the
 * input before calling reMoneyQuery, which reads the access token from the "login_status"
 * preferences. The latest input stays in inputCode so that onActivityResult can repeat the query
 * with it.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.NorreFen.Android.R;
import com.NorreFen.Android.dialog.ToastDialog;
import com.NorreFen.Android.remote.ServerClient;
import com.NorreFen.Android.remote.callback.MoneyQueryCallback;
import com.NorreFen.Android.remote.entity.MoneyQueryResponse;
import com.NorreFen.Android.utils.AcTokenUtils;

public class MoneyActivity extends Activity {
	private static final String TAG = MoneyActivity.class
			.getSimpleName();

	private SharedPreferences mLoginPerf;
	private EditText mInputCode;
	private Button mBtnDoCheck;

	/**
	 * Holds the latest normalized input, assigned before validation, so it can also hold input
	 * that was rejected.
	 */
	private String inputCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money);

		mLoginPerf = getSharedPreferences("login_status", MODE_PRIVATE);

		View mBtnGetBack = findViewById(R.id.btn_get_back);
		mBtnGetBack.setOnClickListener(getBackListener);

		mInputCode = (EditText) findViewById(R.id.input_code);
		mBtnDoCheck = (Button) findViewById(R.id.do_check);
		mBtnDoCheck.setOnClickListener(doCheckListener);
	}

	private View.OnClickListener getBackListener = new View.OnClickListener() {

		public void onClick(View v) {
			MoneyActivity.this.finish();
		}

	};

	private View.OnClickListener doCheckListener = new View.OnClickListener() {

		public void onClick(View v) {
			inputCode = mInputCode.getText().toString().trim();
			// After trim, all inner whitespace is removed as well, so " AB 12 34 " becomes
			// "AB1234".
			inputCode = inputCode.replaceAll("\\s*", "");
			
			// An input of only whitespace ends up empty here; the field is cleared and refocused
			// instead of querying.
			if (inputCode.length() == 0) {
				mInputCode.setText("");
				mInputCode.requestFocus();
				ToastDialog.makeText(MoneyActivity.this, "请输入人民币冠字号");
			} else if (!inputCode.matches("^[0-9a-zA-Z]+$")) {
				mInputCode.requestFocus();
				ToastDialog.makeText(MoneyActivity.this,
						"冠字号只能是数字和字母");
			} else {
				reMoneyQuery(inputCode);
			}
		}

	};

	/**
	 * 向服务器再次查询人民币
	 * 
	 * @param moneyCode
	 *            人民币冠字号
	 */
	private void reMoneyQuery(final String moneyCode) {
		String uri = "https://api.example/client/money/query";
		// The token comes from the same "login_status" preferences loaded in onCreate, so onCreate
		// must run before any query.
		String acTokenId = AcTokenUtils.getToken(mLoginPerf);
		String apiVersion = "1.0.0";

		ServerClient.moneyQuery(this, uri, acTokenId, moneyCode, apiVersion,
				new MoneyQueryCallback() {

					@Override
					public boolean showLoading() {
						return true;
					}

					@Override
					public void response(MoneyQueryResponse response) {
						// This screen finishes before the next one starts, so pressing back on the
						// result does not return to the input form.
						MoneyActivity.this.finish();

						MoneyQueryResponse.MoneyQueryData data = response.getData();
						// A reply without data sends the typed code to the confirmation screen as
						// "content". A reply with data sends the record itself to the found
						// screen.
						if (data == null) {
							Intent intent = new Intent(MoneyActivity.this,
									MoneyQueryAffirmActivity.class);
							intent.putExtra("content", moneyCode);
							startActivity(intent);
						} else {
							Intent intent = new Intent(MoneyActivity.this,
									MoneyQueryFoundActivity.class);
							intent.putExtra("moneyQueryData", data);
							startActivity(intent);
						}
					}

				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK re-runs the query using the stored code.
		if ((1 == requestCode) && (Activity.RESULT_OK == resultCode)) {
			reMoneyQuery(inputCode);
		}
	}

}
