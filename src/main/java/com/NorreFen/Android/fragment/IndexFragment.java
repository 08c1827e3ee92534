/*
 * Builds the home screen: it inflates the layout and wires the notice and settings banner images,
 * the capture button and a nine-entry grid to listener fields. The capture button and the grid
 * entry whose code is 1 both go through checkGoodsCode to open GoodsActivity. Code 2 opens
 * MoneyActivity, and every other code shows the under-construction toast. The listeners are
 * created with the fragment but call getActivity, so they only work while the fragment is
 * attached.
 */
package com.NorreFen.Android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.NorreFen.Android.R;
import com.NorreFen.Android.activity.GoodsActivity;
import com.NorreFen.Android.activity.MoneyActivity;
import com.NorreFen.Android.activity.SettingsActivity;
import com.NorreFen.Android.adapter.IndexGrid;
import com.NorreFen.Android.adapter.IndexGridAdapter;
import com.NorreFen.Android.adapter.IndexGridTag;
import com.NorreFen.Android.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class IndexFragment extends Fragment {

	/**
	 * 建设中
	 */
	private View.OnClickListener noticeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ToastDialog.makeText(IndexFragment.this.getActivity(), "建设中，敬请期待");
		}
	};

	/**
	 * Starts SettingsActivity, using the host activity as the Intent context.
	 */
	private View.OnClickListener settingsListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(IndexFragment.this.getActivity(),
					SettingsActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Shares checkGoodsCode with grid code 1, so both entry points open the same goods screen.
	 */
	private View.OnClickListener captureListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			checkGoodsCode();
		}
	};

	private AdapterView.OnItemClickListener clickGridListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			// A null tag makes the click do nothing.
			IndexGridTag tag = (IndexGridTag) view.getTag();
			if (tag != null) {
				// The tag's code text is parsed as an integer; text that is not a number throws
				// NumberFormatException here. For example, "2" opens MoneyActivity, while "5"
				// reaches the default toast.
				switch (Integer.parseInt(tag.getCode().getText()
						.toString())) {
				case 1: // Do Goods
					checkGoodsCode();
					break;
				case 2: { // Do Money
					Intent intent = new Intent(IndexFragment.this
							.getActivity(), MoneyActivity.class);
					startActivity(intent);
					break;
				}
				default:
					ToastDialog.makeText(view.getContext(), "建设中，敬请期待");
					break;
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.fragment_index, container, false);
		ImageView mIndexBannerNotice = (ImageView) v
				.findViewById(R.id.index_banner_notice);
		mIndexBannerNotice.setOnClickListener(noticeListener);
		ImageView mIndexBannerSettings = (ImageView) v
				.findViewById(R.id.index_banner_settings);
		mIndexBannerSettings.setOnClickListener(settingsListener);
		ImageView btnCapture = (ImageView) v.findViewById(R.id.btn_capture);
		btnCapture.setOnClickListener(captureListener);
		GridView indexGrids = (GridView) v.findViewById(R.id.index_grids);
		// A fresh list and adapter are built on every onCreateView, so recreating the view resets
		// the grid.
		indexGrids.setAdapter(new IndexGridAdapter(getActivity(),
				loadIndexGrids()));
		indexGrids.setOnItemClickListener(clickGridListener);
		return v;
	}

	/**
	 * Opens GoodsActivity from the host activity with no extras.
	 */
	private void checkGoodsCode() {
		Intent intent = new Intent(IndexFragment.this.getActivity(),
				GoodsActivity.class);
		startActivity(intent);
	}

	/**
	 * Each entry pairs an icon, a label and a code string, and list order sets grid position. The
	 * codes "1" to "9" are the text the click switch parses; only 1 and 2 have their own handling.
	 */
	private List<IndexGrid> loadIndexGrids() {
		List<IndexGrid> indexGrids = new ArrayList<IndexGrid>();
		indexGrids.add(new IndexGrid(R.drawable.index_grid_icon_1, "商品",
				"1"));
		indexGrids.add(new IndexGrid(R.drawable.index_grid_icon_2, "人民币",
				"2"));
		indexGrids.add(new IndexGrid(R.drawable.index_grid_icon_3, "邮票",
				"3"));
		indexGrids.add(new IndexGrid(R.drawable.index_grid_icon_4, "机构代码",
				"4"));
		indexGrids.add(new IndexGrid(R.drawable.index_grid_icon_5, "学历证书",
				"5"));
		indexGrids.add(new IndexGrid(R.drawable.index_grid_icon_6, "营业执照",
				"6"));
		indexGrids.add(new IndexGrid(R.drawable.index_grid_icon_7, "房产证",
				"7"));
		indexGrids.add(new IndexGrid(R.drawable.index_grid_icon_8, "车辆合格证",
				"8"));
		indexGrids.add(new IndexGrid(R.drawable.index_grid_icon_9, "更多",
				"9"));
		return indexGrids;
	}
}
