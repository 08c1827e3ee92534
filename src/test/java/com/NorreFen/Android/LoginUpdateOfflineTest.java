/*
 * Drives the app under Robolectric through three flows that finish after the triggering call
 * returns. The first is LoginService keeping an access token and its issue time in the
 * login_status preferences. The second is MainActivity offering a newer version in a
 * ConfirmDialog, which DoUpdateActivity downloads and hands on. The third is MoneyActivity opening
 * NetworkNotConnectedActivity for a result while no network is active. Each test builds its own
 * activities or service with Robolectric controllers and waits with the inherited waitUntil helper
 * wherever a result arrives later.
 */
package com.NorreFen.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.EditText;

import com.NorreFen.Android.activity.DoUpdateActivity;
import com.NorreFen.Android.activity.MainActivity;
import com.NorreFen.Android.activity.MoneyActivity;
import com.NorreFen.Android.activity.MoneyQueryFoundActivity;
import com.NorreFen.Android.activity.NetworkNotConnectedActivity;
import com.NorreFen.Android.dialog.ConfirmDialog;
import com.NorreFen.Android.service.LoginService;
import com.NorreFen.Android.utils.AcTokenUtils;
import com.NorreFen.Android.utils.DatetimeUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class LoginUpdateOfflineTest extends AppTest {

	@Test
	public void loginServiceStoresTheIssuedTokenAndItsTime() {
		// The login that startApp sets off must already have written both preferences by now.
		startApp();
		SharedPreferences perf = app().getSharedPreferences("login_status", Context.MODE_PRIVATE);
		// The update time is kept as a yyyyMMddHHmmss string, so it is parsed back before it is
		// compared with the clock.
		Date stored = DatetimeUtils.parse(DatetimeUtils.yyyyMMddHHmmss_FORMAT, perf.getString(AcTokenUtils.SP_UPDATE_TIME, null), "");
		// 60000 ms allows one minute between the stored time and now; a token time written with a
		// different clock or format fails here.
		assertTrue(Math.abs(stored.getTime() - System.currentTimeMillis()) < 60000);
		assertNotNull(token());
	}

	@Test
	public void loginRunsOnlyWhenTheLastSuccessIsOlderThanFiftyMinutes() throws Exception {
		SharedPreferences perf = app().getSharedPreferences("login_status", Context.MODE_PRIVATE);
		Robolectric.buildActivity(MainActivity.class).setup();
		// A token dated 49 minutes back is inside the fifty-minute window the test name sets, so
		// neither of the two start commands below may replace it.
		AcTokenUtils.setToken(perf, "fresh", new Date(System.currentTimeMillis() - 49 * 60 * 1000), "");
		// Start ids 1 and 2 imitate the service being started twice in a row.
		ServiceController<LoginService> service = Robolectric.buildService(LoginService.class).create()
				.startCommand(0, 1).startCommand(0, 2);
		// A fixed 1.5 s pause gives a wrongly started login time to land before the token is read;
		// the waitUntil whose condition is already true then returns at once.
		Thread.sleep(1500);
		waitUntil(() -> true);
		assertEquals("fresh", token());

		// At 51 minutes the stored token is past the window, and no new start command follows, so
		// the already running service must notice this by itself and log in again.
		AcTokenUtils.setToken(perf, "stale", new Date(System.currentTimeMillis() - 51 * 60 * 1000), "");
		List<String> logins = new ArrayList<>();
		// Every changed preference key is recorded; counting the token key below counts the
		// logins, and registering after setToken keeps the test's own write out of the count.
		SharedPreferences.OnSharedPreferenceChangeListener counter = (p, key) -> logins.add(key);
		perf.registerOnSharedPreferenceChangeListener(counter);
		waitUntil(() -> !"stale".equals(token()));
		// The extra second leaves room for a duplicate login to arrive before counting.
		Thread.sleep(1000);
		waitUntil(() -> true);
		// A second start of the service adds no second login.
		assertEquals(1, logins.stream().filter(AcTokenUtils.SP_TOKEN_ID::equals).count());
		// Destroying the service stops it from logging in again after this test.
		service.destroy();
	}

	@Test
	public void aNewerVersionIsConfirmedDownloadedAndHandedToTheInstaller() throws Exception {
		// From here the update check finds a newer version than the installed one.
		serveNewerVersion();
		// A mounted external storage is needed for the download to have a place to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		assertEquals("1. 修复已知问题 2. 提升扫码速度", dialogText(R.id.content));
		// Each button is clicked twice, as a double tap would be; the second click must neither
		// reopen the dialog nor start anything.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(main.get()).getNextStartedActivity());

		// Clearing the dialog record lets the next waitUntil see only the dialog raised by the
		// resume.
		ShadowDialog.reset();
		// Pausing and resuming MainActivity makes it check for an update again, so a declined
		// update is offered once more.
		main.pause().resume();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		Intent doUpdate = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(DoUpdateActivity.class.getName(), doUpdate.getComponent().getClassName());

		// DoUpdateActivity is built from the very intent MainActivity sent, so any extras it
		// carries reach the download.
		DoUpdateActivity download = Robolectric.buildActivity(DoUpdateActivity.class, doUpdate).setup().get();
		waitUntil(download::isFinishing);
		// The progress label ends in a percent sign once the download has finished.
		assertTrue(text(download, R.id.progress_value).endsWith("%"));
		File apk = new File(Environment.getExternalStorageDirectory(), "roontenDownload/app-update.apk");
		assertTrue(apk.length() > 0);
		// The saved package must not be writable by other users of the device.
		assertFalse(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
		Intent install = shadowOf(download).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer is pointed at the same file the download wrote, by its path.
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void offlineScreenRetriesOnlyOnceConnected() {
		startApp();
		ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored once the offline path has been
		// checked.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);

		MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
		((EditText) money.findViewById(R.id.input_code)).setText("AB12345678");
		click(money, R.id.do_check);
		waitUntil(() -> shadowOf(money).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult offline = shadowOf(money).getNextStartedActivityForResult();
		assertEquals(NetworkNotConnectedActivity.class.getName(), offline.intent.getComponent().getClassName());
		// Request code 1 is how MoneyActivity tells this result apart when it comes back.
		assertEquals(1, offline.requestCode);
		// Clearing the recorded starts makes the later assertNull and peek look only at starts
		// made after the result.
		shadowOf(money).clearNextStartedActivities();

		NetworkNotConnectedActivity exit = Robolectric.buildActivity(NetworkNotConnectedActivity.class, offline.intent).setup().get();
		click(exit, R.id.btn_exit);
		// Leaving by the exit button reports RESULT_CANCELED, and handing that back to
		// MoneyActivity must start nothing.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
		shadowOf(money).receiveResult(offline.intent, shadowOf(exit).getResultCode(), null);
		waitUntil(() -> true);
		assertNull(shadowOf(money).getNextStartedActivity());

		// A second offline screen is built from the same intent for the refresh path.
		NetworkNotConnectedActivity refresh = Robolectric.buildActivity(NetworkNotConnectedActivity.class, offline.intent).setup().get();
		click(refresh, R.id.btn_refresh);
		// Refreshing while still offline only shows a toast and keeps the screen open.
		assertEquals("网络未连接", toast());
		assertFalse(refresh.isFinishing());
		shadowOf(connectivity).setActiveNetworkInfo(online);
		click(refresh, R.id.btn_refresh);
		assertTrue(refresh.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(refresh).getResultCode());
		// Once connected, RESULT_OK handed back makes MoneyActivity send the query it held and
		// open the found screen.
		shadowOf(money).receiveResult(offline.intent, Activity.RESULT_OK, null);
		waitUntil(() -> shadowOf(money).peekNextStartedActivity() != null);
		assertEquals(MoneyQueryFoundActivity.class.getName(), shadowOf(money).getNextStartedActivity().getComponent().getClassName());
	}
}
