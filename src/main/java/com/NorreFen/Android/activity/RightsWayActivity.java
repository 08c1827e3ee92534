/*
 * Information screen whose only behaviour is a back button that finishes it and returns to the
 * previous activity.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.NorreFen.Android.R;

public class RightsWayActivity extends Activity {
	private static final String TAG = RightsWayActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rightsway);

		View mBtnGetBack = findViewById(R.id.btn_get_back);
		mBtnGetBack.setOnClickListener(getBackListener);
	}

	private View.OnClickListener getBackListener = new View.OnClickListener() {

		public void onClick(View v) {
			RightsWayActivity.this.finish();
		}

	};

}
