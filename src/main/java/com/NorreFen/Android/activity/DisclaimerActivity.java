/*
 * Shows disclaimer text fetched from a server. onCreate wires the back button and the text view,
 * then reLoadDisclaimer asks ServerClient for the client strings, and its callback writes the
 * disclaimer into the text view. An activity result with request code 1 and RESULT_OK runs the
 * same fetch again.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.NorreFen.Android.R;
import com.NorreFen.Android.remote.ServerClient;
import com.NorreFen.Android.remote.callback.ClientStringCallback;
import com.NorreFen.Android.remote.entity.ClientStringResponse;

public class DisclaimerActivity extends Activity {

	private static final String TAG = DisclaimerActivity.class.getSimpleName();

	private TextView mMainText;

	private OnClickListener getBackListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disclaimer);

		View btnGetBack = findViewById(R.id.btn_get_back);
		btnGetBack.setOnClickListener(getBackListener);

		mMainText = (TextView) findViewById(R.id.main_text);
		// LinkMovementMethod makes clickable spans in the loaded text respond to taps and lets the
		// view scroll.
		mMainText.setMovementMethod(LinkMovementMethod.getInstance());

		reLoadDisclaimer();
	}

	private void reLoadDisclaimer() {
		String url = "https://api.example/client/message/client_string.json";
		String apiVersion = "1.0.0";
		ClientStringCallback callback = new ClientStringCallback() {
			@Override
			public void response(ClientStringResponse response) {
				// A missing disclaimer becomes an empty string, so replaceAll below never runs on
				// null.
				String disclaimer = response.getDisclaimer() != null ? response
						.getDisclaimer() : "";
				// Turns each literal {:n} marker into a CRLF line break, e.g. a{:n}b becomes a,
				// line break, b.
				disclaimer = disclaimer.replaceAll("\\{\\:n\\}", "\r\n");
				mMainText.setText(disclaimer);
			}
		};
		ServerClient.clientString(this, url, apiVersion, callback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with an OK result retries the load; any other result leaves the
		// current text as it is.
		if (1 == requestCode && Activity.RESULT_OK == resultCode) {
			reLoadDisclaimer();
		}
	}

}
