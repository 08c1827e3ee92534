package com.NorreFen.Android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.NorreFen.Android.activity.MainActivity;
import com.NorreFen.Android.service.LoginService;
import com.NorreFen.Android.utils.AcTokenUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import platformstub.PlatformServer;

/**
 * Helpers shared by the tests: the stand-in server, the main looper run until something holds, and
 * the app started as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startServer() throws Exception {
		PlatformServer.start(PlatformServer.DEFAULT_DATA);
	}

	/** Serves a copy of the server's data whose update description has a higher versionCode. */
	protected static void serveNewerVersion() throws Exception {
		Path copy = Files.createTempDirectory("stub-data");
		try (Stream<Path> files = Files.walk(PlatformServer.DEFAULT_DATA)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = copy.resolve(PlatformServer.DEFAULT_DATA.relativize(file).toString());
				if (Files.isDirectory(file)) Files.createDirectories(target);
				else Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		Path update = copy.resolve("client/upgrade/android/update.json");
		Files.write(update, new String(Files.readAllBytes(update), StandardCharsets.UTF_8)
				.replace("\"versionCode\": 12", "\"versionCode\": 13").getBytes(StandardCharsets.UTF_8));
		PlatformServer.start(copy);
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper, its clock moving on, until the condition holds (20 s at most). */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			try {
				Thread.sleep(20);
			} catch (InterruptedException ex) {
				throw new AssertionError(ex);
			}
		}
	}

	/** The launcher activity, and LoginService created from the intent it started, logged in. */
	protected static ActivityController<MainActivity> startApp() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Intent started = shadowOf(app()).getNextStartedService();
		ServiceController<LoginService> service = Robolectric.buildService(LoginService.class, started).create().startCommand(0, 1);
		waitUntil(() -> token() != null);
		service.destroy();
		return main;
	}

	protected static String token() {
		return AcTokenUtils.getToken(app().getSharedPreferences("login_status", 0));
	}

	/** The activity that the given one started last, created and shown. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException ex) {
			throw new AssertionError(ex);
		}
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	/** The text of the latest toast dialog, once the dialog has closed itself. */
	protected static String toast() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		waitUntil(() -> !dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.content)).getText().toString();
	}

	/** The text of the latest dialog's given view. */
	protected static String dialogText(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? null : ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
