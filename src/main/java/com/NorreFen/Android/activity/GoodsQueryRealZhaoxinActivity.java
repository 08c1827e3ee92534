/*
 * Shows a goods query result screen and forwards its record to a detail screen. onCreate reads a
 * parcelable array extra, keeps only element 0 in goodsQueryData, and wires the exit and detail
 * buttons. The detail listener later sends that one record on by itself.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import com.NorreFen.Android.R;
import com.NorreFen.Android.remote.entity.GoodsQueryResponse;

public class GoodsQueryRealZhaoxinActivity extends Activity {
	private static final String TAG = GoodsQueryRealZhaoxinActivity.class
			.getSimpleName();

	private Button mGoDetail;

	private GoodsQueryResponse.GoodsQueryData goodsQueryData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_goodsquery_real_zhaoxin);

		Intent intent = getIntent();
		Parcelable[] goodsQueryDataParcels = intent
				.getParcelableArrayExtra("goodsQueryDatas");
		// The caller must supply at least one element under "goodsQueryDatas": a missing array or
		// an empty one fails here, before any view is wired.
		goodsQueryData = (GoodsQueryResponse.GoodsQueryData) goodsQueryDataParcels[0];

		View mBtnExit = findViewById(R.id.btn_exit);
		mBtnExit.setOnClickListener(btnExitListener);

		mGoDetail = (Button) findViewById(R.id.go_detail);
		mGoDetail.setOnClickListener(goDetailListener);
	}

	private View.OnClickListener btnExitListener = new View.OnClickListener() {

		public void onClick(View v) {
			GoodsQueryRealZhaoxinActivity.this.finish();
			// Exit finishes this screen and also passes it to GoodsActivity.finishActivity.
			GoodsActivity.finishActivity(GoodsQueryRealZhaoxinActivity.this);
		}

	};

	private View.OnClickListener goDetailListener = new View.OnClickListener() {

		public void onClick(View v) {
			Intent intent = new Intent(GoodsQueryRealZhaoxinActivity.this,
					GoodsQueryRealDetailZhaoxinActivity.class);
			// The detail screen receives a single record under the key "goodsQueryData", not the
			// plural array key read in onCreate.
			intent.putExtra("goodsQueryData", goodsQueryData);
			startActivity(intent);
		}

	};

}
