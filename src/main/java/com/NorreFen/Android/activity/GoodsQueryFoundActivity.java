/*
 * Builds a list of query results from the GoodsQueryData array passed as the "goodsQueryDatas"
 * Parcelable extra. loadListData copies that array into the goodsQueryDatas field, sets the title
 * and makes one row per entry. Tapping a row looks up the entry at the same position and opens
 * GoodsQueryFoundDetailActivity with it. Exit finishes this screen and calls
 * GoodsActivity.finishActivity with it.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.NorreFen.Android.R;
import com.NorreFen.Android.adapter.GoodsQueryFoundItem;
import com.NorreFen.Android.adapter.GoodsQueryFoundItemAdapter;
import com.NorreFen.Android.remote.entity.GoodsQueryResponse.GoodsQueryData;

import java.util.ArrayList;
import java.util.List;

public class GoodsQueryFoundActivity extends Activity {

	private static final String TAG = GoodsQueryFoundActivity.class.getSimpleName();
	/**
	 * Filled only by loadListData; the click listener indexes it by row position, which works
	 * because loadListData makes exactly one row per entry, in the same order.
	 */
	private GoodsQueryData[] goodsQueryDatas;
	private TextView mTitle;

	private OnItemClickListener clickItemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			GoodsQueryData goodsQueryData = goodsQueryDatas[position];
			Intent intent = new Intent(GoodsQueryFoundActivity.this, GoodsQueryFoundDetailActivity.class);
			intent.putExtra("goodsQueryData", goodsQueryData);
			startActivity(intent);
		}
	};

	private OnClickListener exitListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
			GoodsActivity.finishActivity(GoodsQueryFoundActivity.this);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsquery_found);
		// The extra must be present: loadListData reads its length straight away.
		Parcelable[] goodsQueryDatasPS = getIntent().getParcelableArrayExtra("goodsQueryDatas");

		View mBtnExit = this.findViewById(R.id.btn_exit);
		mBtnExit.setOnClickListener(exitListener);

		// mTitle has to be found before loadListData runs, because loadListData writes the title.
		mTitle = (TextView) findViewById(R.id.title);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new GoodsQueryFoundItemAdapter(this, loadListData(goodsQueryDatasPS)));
		list.setOnItemClickListener(clickItemListener);
	}

	private List<GoodsQueryFoundItem> loadListData(Parcelable[] goodsQueryDatasPS) {
		goodsQueryDatas = new GoodsQueryData[goodsQueryDatasPS.length];
		for (int i = 0; i < goodsQueryDatasPS.length; i++) {
			// Each element is cast, so an element of any other Parcelable type throws
			// ClassCastException here.
			goodsQueryDatas[i] = (GoodsQueryData) goodsQueryDatasPS[i];
		}

		List<GoodsQueryFoundItem> list = new ArrayList<GoodsQueryFoundItem>();

		// One result shows its own count, e.g. "5" gives "第5次验证". Any other size, including zero,
		// shows the number of matches.
		if (goodsQueryDatas.length == 1) {
			mTitle.setText("第" + goodsQueryDatas[0].getQueryCount() + "次验证");
		} else {
			mTitle.setText("我们匹配到" + goodsQueryDatas.length + "个商品结果，敬请查阅。");
		}

		for (int i = 0; i < goodsQueryDatas.length; i++) {
			GoodsQueryData goodsQueryData = goodsQueryDatas[i];
			int truesignResourceId;
			String queryCount;
			// The count is compared as text, so only exactly "1" gets the first-check icon and
			// label. For example, "01" or "3" falls to the else branch, and "3" yields "第3次验证".
			if ("1".equals(goodsQueryData.getQueryCount())) {
				truesignResourceId = R.drawable.true_sign_first;
				queryCount = "首次验证";
			} else {
				truesignResourceId = R.drawable.true_sign;
				queryCount = "第" + goodsQueryData.getQueryCount() + "次验证";
			}

			String productName = goodsQueryData.getProductName();
			// A null or blank product name is shown as "未知".
			if (productName == null || productName.trim().length() == 0)
				productName = "未知";

			GoodsQueryFoundItem item = new GoodsQueryFoundItem(truesignResourceId, productName,
					R.drawable.prove_smalltoken_jj, queryCount, "验证时间： " + "未知", i + "");

			list.add(item);
		}
		return list;

	}
}
