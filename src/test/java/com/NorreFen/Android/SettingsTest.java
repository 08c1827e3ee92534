/*
 * Exercises SettingsActivity's header and its ListView of five rows: the update check on row 0,
 * the introduction and disclaimer screens on rows 1, 3 and 4, and rating on row 2, which depends
 * on some app handling market: links. The settings and rows helpers build a fresh activity and lay
 * out the list's items so the tests can read and click rows by position.
 */
package com.NorreFen.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.NorreFen.Android.activity.DisclaimerActivity;
import com.NorreFen.Android.activity.FuncIntroductionActivity;
import com.NorreFen.Android.activity.FwptjsActivity;
import com.NorreFen.Android.activity.SettingsActivity;
import com.NorreFen.Android.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {

	private static SettingsActivity settings() {
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private static ListView rows(SettingsActivity settings) {
		ListView list = settings.findViewById(R.id.list);
		// Under Robolectric the list has no child views until its items are laid out, so without
		// this getChildCount would be zero and no row could be read.
		shadowOf(list).populateItems();
		return list;
	}

	@Test
	public void showsTheVersionAndFiveRows() {
		SettingsActivity settings = settings();
		assertEquals("V1.2.0", text(settings, R.id.versionName));
		ListView list = rows(settings);
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			labels.add(((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString());
		}
		// The row positions clicked in the other tests follow this order.
		assertEquals(Arrays.asList("检查更新", "防伪平台介绍", "给软件评分", "功能介绍", "免责声明"), labels);
	}

	@Test
	public void checkForUpdateSaysLatestOrOffersTheNewVersion() throws Exception {
		SettingsActivity settings = settings();
		ListView list = rows(settings);
		// With no newer version served, the check writes 已是最新版本 into row 0's right text and also
		// shows it as a toast.
		shadowOf(list).performItemClick(0);
		waitUntil(() -> "已是最新版本".equals(((TextView) list.getChildAt(0).findViewById(R.id.right_text)).getText().toString()));
		assertEquals("已是最新版本", toast());

		serveNewerVersion();
		// After serveNewerVersion the same row offers the update in a ConfirmDialog.
		shadowOf(list).performItemClick(0);
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
	}

	@Test
	public void rowsOpenTheIntroductionsAndTheDisclaimer() {
		SettingsActivity settings = settings();
		ListView list = rows(settings);
		shadowOf(list).performItemClick(1);
		// Each row opens its screen directly, so next returns the activity that was just started.
		FwptjsActivity platform = next(settings);
		assertTrue(text(platform, R.id.main_text).contains("全国产品防伪溯源验证公共平台"));
		shadowOf(list).performItemClick(3);
		FuncIntroductionActivity intro = next(settings);
		assertEquals("V1.2.0", text(intro, R.id.version_name));
		shadowOf(list).performItemClick(4);
		DisclaimerActivity disclaimer = next(settings);
		// The disclaimer text is filled in after the screen opens, hence the wait; its \r\n line
		// breaks are kept as they are.
		waitUntil(() -> text(disclaimer, R.id.main_text).length() > 0);
		assertEquals("本软件的查验结果来自防伪平台，仅供参考。\r\n因网络或第三方原因造成的查验失败，本软件不承担责任。\r\n客服电话：400 800 0000",
				text(disclaimer, R.id.main_text));
	}

	@Test
	public void rateOpensAMarketOnlyWhenOneIsInstalled() {
		SettingsActivity settings = settings();
		ListView list = rows(settings);
		// With no app for market: links the row only shows a toast and starts nothing.
		shadowOf(list).performItemClick(2);
		assertEquals("建设中，敬请期待", toast());
		assertEquals(null, shadowOf(settings).getNextStartedActivity());

		// Registering an activity with a VIEW filter for the market scheme lets the package
		// manager resolve the rating link.
		ComponentName market = new ComponentName("com.example.market", "com.example.market.Details");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(market);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("market");
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(market, filter);
		shadowOf(list).performItemClick(2);
		Intent rate = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The link names the app by its package name.
		assertEquals("market://details?id=com.NorreFen.Android", rate.getDataString());
	}
}
