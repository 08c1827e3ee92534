/*
 * Settings screen that lists five entries, shows the installed version, and dispatches item clicks
 * by a numeric code. loadListData pairs each label with a code string. The click listener reads
 * that code back from the row's SettingsItemTag and parses it. Codes 1 to 5 start an update check,
 * the platform intro, a market rating page, the feature intro or the disclaimer. Update checks go
 * through AppUpdater and are released in onPause.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.NorreFen.Android.AppUpdater;
import com.NorreFen.Android.R;
import com.NorreFen.Android.UpdateNotice;
import com.NorreFen.Android.adapter.SettingsItem;
import com.NorreFen.Android.adapter.SettingsItemAdapter;
import com.NorreFen.Android.adapter.SettingsItemTag;
import com.NorreFen.Android.dialog.ToastDialog;
import com.NorreFen.Android.utils.MarketUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends Activity {
	private static final String TAG = SettingsActivity.class.getSimpleName();

	private ListView mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		View mBtnGetBack = findViewById(R.id.btn_get_back);
		mBtnGetBack.setOnClickListener(getBackListener);

		TextView versionNameLabel = (TextView) findViewById(R.id.versionName);
		try {
			// The version is looked up by a fixed package name. For example, versionName "2.1"
			// shows "V2.1", and a failed lookup shows "V0.0".
			String packageName = "com.NorreFen.Android";
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					packageName, 0);
			String versionName = packageInfo.versionName;
			versionNameLabel.setText("V" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			versionNameLabel.setText("V0.0");
		}

		mList = (ListView) findViewById(R.id.list);
		mList.setAdapter(new SettingsItemAdapter(this, loadListData()));
		mList.setOnItemClickListener(settingsItemListener);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// reCheckUpdate can start a check at any click, so leaving the screen releases it as
		// MainActivity does.
		AppUpdater.releaseLatest();
	}

	private View.OnClickListener getBackListener = new View.OnClickListener() {

		public void onClick(View v) {
			SettingsActivity.this.finish();
		}

	};

	private AdapterView.OnItemClickListener settingsItemListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rows with no tag are ignored.
			SettingsItemTag tag = (SettingsItemTag) view.getTag();
			if (tag != null) {
				// The code text must be an integer string; loadListData supplies "1" to "5".
				int code = Integer.parseInt(tag.getCode().getText().toString());

				switch (code) {
				case 1:
					reCheckUpdate();
					break;
				case 2:
					startActivity(new Intent(SettingsActivity.this,
							FwptjsActivity.class));
					break;
				case 3:
					String packageName = "com.NorreFen.Android";
					// The detail page opens only when a market package is found; otherwise the
					// same under-construction message as the default case is shown.
					boolean hasMarkets = MarketUtils.hasMarketPkgs(
							SettingsActivity.this, packageName);
					if (hasMarkets) {
						MarketUtils.launchAppDetail(SettingsActivity.this,
								packageName, null);
					} else {
						ToastDialog.makeText(SettingsActivity.this, "建设中，敬请期待");
					}
					break;
				case 4:
					startActivity(new Intent(SettingsActivity.this,
							FuncIntroductionActivity.class));
					break;
				case 5:
					startActivity(new Intent(SettingsActivity.this,
							DisclaimerActivity.class));
					break;
				// Any code outside 1 to 5 falls back to the under-construction message.
				default:
					ToastDialog.makeText(SettingsActivity.this, "建设中，敬请期待");
					break;
				}

			}
		}

	};

	/**
	 * The codes here must match the switch cases. The update entry must stay first, because
	 * isLatestVersion writes into the list's first child row.
	 */
	private List<SettingsItem> loadListData() {
		List<SettingsItem> list = new ArrayList<SettingsItem>();

		list.add(new SettingsItem("检查更新", "1"));
		list.add(new SettingsItem("防伪平台介绍", "2"));
		list.add(new SettingsItem("给软件评分", "3"));
		list.add(new SettingsItem("功能介绍", "4"));
		list.add(new SettingsItem("免责声明", "5"));

		return list;
	}

	private void reCheckUpdate() {
		AppUpdater.getLatest(SettingsActivity.this, new UpdateNotice() {

			@Override
			protected boolean displayLoadingDialog() {
				return true;
			}

			@Override
			protected void isLatestVersion() {
				ToastDialog.makeText(SettingsActivity.this, "已是最新版本");
				// Child 0 is the first row currently laid out, which is the update entry while the
				// list is at its top. A list with no rows is skipped.
				if (mList.getChildCount() != 0) {
					TextView rightText = (TextView) mList.getChildAt(0)
							.findViewById(R.id.right_text);
					rightText.setText("已是最新版本");
				}
			}

		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK repeats the update check.
		if ((1 == requestCode) && (Activity.RESULT_OK == resultCode)) {
			reCheckUpdate();
		}
	}

}
