/*
 * Shows a static introduction screen with a back button that finishes the activity and a label
 * filled with the app's version name.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.NorreFen.Android.R;
import com.NorreFen.Android.utils.AppUtils;

public class FuncIntroductionActivity extends Activity {

	private static final String TAG = FuncIntroductionActivity.class
			.getSimpleName();

	private OnClickListener getBackListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funcintroduction);

		View btnGetBack = findViewById(R.id.btn_get_back);
		btnGetBack.setOnClickListener(getBackListener);

		TextView versionName = (TextView) findViewById(R.id.version_name);
		// Prefixes the version name with V, e.g. 1.2 is shown as V1.2.
		versionName.setText("V" + AppUtils.getVersionName(this));
	}

}
