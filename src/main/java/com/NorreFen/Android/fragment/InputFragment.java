/*
 * Reads a user-typed anti-counterfeit code, validates it and sends it to ServerClient.goodsQuery
 * with a token taken from the "login_status" preferences. The result opens a found screen or an
 * affirm screen. onCreate must run before a click because it loads the preferences. onCreateView
 * binds the input field that the click listener reads. The last code read is kept in a field so
 * that onActivityResult can repeat the query.
 */
package com.NorreFen.Android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.NorreFen.Android.R;
import com.NorreFen.Android.activity.GoodsQueryAffirmActivity;
import com.NorreFen.Android.activity.GoodsQueryFoundActivity;
import com.NorreFen.Android.dialog.ToastDialog;
import com.NorreFen.Android.remote.ServerClient;
import com.NorreFen.Android.remote.callback.GoodsQueryCallback;
import com.NorreFen.Android.remote.entity.GoodsQueryResponse;
import com.NorreFen.Android.utils.AcTokenUtils;

/**
 * 输入防伪数字查询
 */
@Deprecated
public class InputFragment extends Fragment {

	private EditText mInputCode;
	private Button mBtnDoCheck;

	/**
	 * Loaded in onCreate and passed to AcTokenUtils.getToken on every query.
	 */
	private SharedPreferences mLoginPerf;

	/**
	 * Holds the last text read on a click, even when validation then rejected it.
	 */
	private String inputCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLoginPerf = getActivity().getSharedPreferences("login_status",
				Context.MODE_PRIVATE);
	}

	private View.OnClickListener btnDoCheckListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Trims the input and then strips all inner whitespace, so " AB 12 " becomes "AB12".
			inputCode = mInputCode.getText().toString().trim();
			inputCode = inputCode.replaceAll("\\s*", ""); // 去除空格
			// Input made only of spaces ends up empty, so the field is cleared and focused again.
			if (inputCode.length() == 0) {
				mInputCode.setText("");
				mInputCode.requestFocus();
				ToastDialog.makeText(InputFragment.this.getActivity(), "请输入防伪数字");
			} else if (!inputCode.matches("^[0-9a-zA-Z]+$")) {
				mInputCode.requestFocus();
				ToastDialog
						.makeText(InputFragment.this.getActivity(), "防伪数字只能是数字和字母");
			} else {
				reGoodsQuery(inputCode);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_input, container, false);
		mInputCode = (EditText) v.findViewById(R.id.input_code);
		mInputCode.requestFocus();
		mBtnDoCheck = (Button) v.findViewById(R.id.do_check);
		mBtnDoCheck.setOnClickListener(btnDoCheckListener);
		return v;
	}

	/**
	 * Sends the code with the stored token; the anonymous callback below decides the next screen.
	 */
	private void reGoodsQuery(final String goodsCode) {
		String uri = "https://api.example/client/goods/query";
		String acTokenId = AcTokenUtils.getToken(mLoginPerf);
		String apiVersion = "1.0.0";
		ServerClient.goodsQuery(this, uri, acTokenId, goodsCode, apiVersion,
				new GoodsQueryCallback() {

					public void response(GoodsQueryResponse response,
							int responseStatus, String responseMessage) {
						InputFragment.this.getActivity().finish();
						// A non-null, non-empty result array goes to GoodsQueryFoundActivity as
						// the "goodsQueryDatas" extra. A null or empty array sends the raw code to
						// GoodsQueryAffirmActivity as "content".
						GoodsQueryResponse.GoodsQueryData[] goodsQueryDatas = response.getDatas();
						if (goodsQueryDatas != null
								&& goodsQueryDatas.length != 0) { // 找到记录
							Intent intent = new Intent(InputFragment.this
									.getActivity(),
									GoodsQueryFoundActivity.class);
							intent.putExtra("goodsQueryDatas", goodsQueryDatas);
							startActivity(intent);
						} else { // 未查询到记录
							Intent intent = new Intent(InputFragment.this
									.getActivity(),
									GoodsQueryAffirmActivity.class);
							intent.putExtra("content", goodsCode);
							startActivity(intent);
						}
					}

					public boolean showLoading() {
						return true;
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 with RESULT_OK repeats the query with the stored inputCode; other codes
		// are ignored.
		case 1:
			if (Activity.RESULT_OK == resultCode) {
				reGoodsQuery(inputCode);
			}
			break;
		}
	}
}
