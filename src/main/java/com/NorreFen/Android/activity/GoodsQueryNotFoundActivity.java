/*
 * Shown when no goods match the query. Its exit button and its go_index button both finish this
 * screen and call GoodsActivity.finishActivity with it.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.NorreFen.Android.R;

public class GoodsQueryNotFoundActivity extends Activity {
	
	private static final String TAG = GoodsQueryNotFoundActivity.class.getSimpleName();
	
	private Button mGoIndex;
	
	private OnClickListener btnExitListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
            GoodsActivity.finishActivity(GoodsQueryNotFoundActivity.this);
		}
	};
	
	/**
	 * This does the same as btnExitListener, so both buttons lead to the same place.
	 */
	private OnClickListener goIndexListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
            GoodsActivity.finishActivity(GoodsQueryNotFoundActivity.this);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsquery_notfound);
		
		View mBtnExit = this.findViewById(R.id.btn_exit);
		mBtnExit.setOnClickListener(btnExitListener);
		
		mGoIndex = (Button)findViewById(R.id.go_index);
		mGoIndex.setOnClickListener(goIndexListener);
	}
}
