/*
 * Hosts two tabs, scan and input, backed by ScanFragment and InputFragment in a FragmentTabHost.
 * The capture button switches to scan and shows the more button, whose popup drops down below it;
 * switching to input hides that button. The activity opens on scan and moves to input when the
 * intent extra is_input is true. Other code can close it through the static finishActivity
 * broadcast, which is received between onCreate and onDestroy.
 */
package com.NorreFen.Android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TabHost.TabSpec;

import com.NorreFen.Android.R;
import com.NorreFen.Android.fragment.InputFragment;
import com.NorreFen.Android.fragment.ScanFragment;
import com.NorreFen.Android.popupwindow.GoodsMorePopupWindow;

public class GoodsActivity extends FragmentActivity {

	private static final String TAG = GoodsActivity.class.getSimpleName();

	private static final String ACTION_FINISH = GoodsActivity.class.getName()
			+ ".ACTION_FINISH";

	// 控件
	private FragmentTabHost mTabHost;
	private ImageView mBtnCapture;
	private View mBtnMore;

	// 标志变量
	private boolean isFlashOpened;

	private OnClickListener getBackListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private OnClickListener moreListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			View contentView = LayoutInflater.from(GoodsActivity.this).inflate(
					R.layout.popupwindow_goods_more, null);
			GoodsMorePopupWindow pop = new GoodsMorePopupWindow(
					GoodsActivity.this, contentView);
			// Anchors the popup under the pressed view, shifted 38 pixels down.
			pop.showAsDropDown(v, 0, 38);
		}
	};

	private OnClickListener scanListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mBtnMore.setVisibility(View.VISIBLE);
			mTabHost.setCurrentTabByTag("scan");
			setSelected("scan");
		}
	};

	private OnClickListener inputListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// INVISIBLE rather than GONE keeps the button's space, so surrounding views do not
			// shift when tabs change.
			mBtnMore.setVisibility(View.INVISIBLE);
			mTabHost.setCurrentTabByTag("input");
			setSelected("input");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods);

		View btnGetBack = findViewById(R.id.btn_get_back);
		btnGetBack.setOnClickListener(getBackListener);
		mBtnMore = findViewById(R.id.btn_more);
		mBtnMore.setOnClickListener(moreListener);

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before addTab, because the host needs the fragment manager and the
		// content container to attach each tab's fragment.
		mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		TabSpec tabSpec = mTabHost.newTabSpec("scan").setIndicator("scan");
		mTabHost.addTab(tabSpec, ScanFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("input").setIndicator("input"), InputFragment.class, null);
		mBtnCapture = (ImageView) findViewById(R.id.capture);
		mBtnCapture.setOnClickListener(scanListener);

		// Starts on the scan tab before the optional switch to input, so scan is the default
		// state.
		mBtnMore.setVisibility(View.VISIBLE);
		mTabHost.setCurrentTabByTag("scan");
		setSelected("scan");
		if (getIntent().getBooleanExtra("is_input", false)) {
			// Reuses the input tab listener; the listener does not read the view passed in.
			inputListener.onClick(mBtnCapture);
		}
		registerReceiver(myBroadcastReceiver, new IntentFilter(
				GoodsActivity.ACTION_FINISH));
	}

	private void setSelected(String tab) {
		// Only the scan tag sets an image; any other tag leaves the capture icon unchanged.
		if ("scan".equals(tab)) {
			mBtnCapture.setImageResource(R.drawable.scan_scan_selected);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}

	public boolean isFlashOpened() {
		return isFlashOpened;
	}

	public void setFlashOpened(boolean isFlashOpened) {
		this.isFlashOpened = isFlashOpened;
	}

	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The intent filter already limits delivery to this action; this check applies the
			// same rule inside the receiver.
			if (GoodsActivity.ACTION_FINISH.equals(action)) {
				finish();
			}
		}
	};

	public static void finishActivity(Context context) {
		Intent intent = new Intent();
		intent.setAction(GoodsActivity.ACTION_FINISH);
		context.sendBroadcast(intent);
	}

}
