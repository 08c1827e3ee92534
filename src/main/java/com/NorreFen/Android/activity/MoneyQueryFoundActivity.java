/*
 * Displays the record passed as the "moneyQueryData" extra. It fills three text fields, each with
 * a placeholder label for null values. It then shows either the empty-history block or a list of
 * check-history entries. loadListData maps each history entry to a MoneyJJItem for
 * MoneyJJItemAdapter.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.NorreFen.Android.R;
import com.NorreFen.Android.adapter.MoneyJJItem;
import com.NorreFen.Android.adapter.MoneyJJItemAdapter;
import com.NorreFen.Android.remote.entity.MoneyQueryResponse;

import java.util.ArrayList;
import java.util.List;

public class MoneyQueryFoundActivity extends Activity {
	private static final String TAG = MoneyQueryFoundActivity.class
			.getSimpleName();

	private TextView mFieldValue1;
	private TextView mFieldValue2;
	private TextView mFieldValue3;

	private ListView mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moneyquery_found);

		Intent intent = getIntent();
		// The extra must be present, because every following field read dereferences it.
		MoneyQueryResponse.MoneyQueryData moneyQueryData = intent
				.getParcelableExtra("moneyQueryData");

		View mBtnExit = findViewById(R.id.btn_exit);
		mBtnExit.setOnClickListener(exitListener);

		mFieldValue1 = (TextView) findViewById(R.id.field_value1);
		// A null field shows the placeholder instead; the code field uses a different placeholder
		// from fields 1 and 3.
		mFieldValue1.setText(moneyQueryData.getMoneyValue() != null ? moneyQueryData
				.getMoneyValue() : "未检测到");

		mFieldValue2 = (TextView) findViewById(R.id.field_value2);
		mFieldValue2.setText(moneyQueryData.getMoneyCode() != null ? moneyQueryData
				.getMoneyCode() : "未知");

		mFieldValue3 = (TextView) findViewById(R.id.field_value3);
		mFieldValue3.setText(moneyQueryData.getPublishDate() != null ? moneyQueryData
				.getPublishDate() : "未检测到");

		MoneyQueryResponse.MoneyCheckHistory[] moneyCheckHistory = moneyQueryData
				.getMoneyCheckHistory();
		// With no history, fields 1 and 3 are overwritten with the placeholder even when the
		// record had values, so only the code stays shown.
		if ((moneyCheckHistory == null) || (moneyCheckHistory.length == 0)) {
			mFieldValue1.setText("未检测到");
			mFieldValue3.setText("未检测到");
			findViewById(R.id.block3_1).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.block3_2).setVisibility(View.VISIBLE);

			mList = (ListView) findViewById(R.id.list);
			mList.setAdapter(new MoneyJJItemAdapter(this,
					loadListData(moneyCheckHistory)));
		}
	}

	private View.OnClickListener exitListener = new View.OnClickListener() {

		public void onClick(View v) {
			MoneyQueryFoundActivity.this.finish();
		}

	};

	/**
	 * Builds one item per history entry, in array order, from its check date, device location and
	 * device.
	 */
	private List<MoneyJJItem> loadListData(
			MoneyQueryResponse.MoneyCheckHistory[] moneyCheckHistory) {
		List<MoneyJJItem> list = new ArrayList<MoneyJJItem>();

		for (MoneyQueryResponse.MoneyCheckHistory mch : moneyCheckHistory) {
			list.add(new MoneyJJItem(mch.getCheckDate(), mch
					.getCheckDeviceLocation(), mch.getCheckDevice()));
		}

		return list;
	}

}
