package com.NorreFen.Android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.NorreFen.Android.service.LoginService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: the app launched as a user launches it, from the manifest's launcher intent, with the
 * stand-in server up and the system creating the service that MainActivity started. Run on its own
 * (README); the test run leaves it out.
 */
public class StartTheApp extends AppTest {

	@Test
	public void start() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
		ServiceController<LoginService> service = Robolectric.buildService(LoginService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);

		GridView grid = main.findViewById(R.id.index_grids);
		shadowOf(grid).populateItems();
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < grid.getChildCount(); i++) {
			labels.append(' ').append(((TextView) grid.getChildAt(i).findViewById(R.id.label)).getText());
		}
		System.out.println(main.getClass().getSimpleName() + " shows:" + labels);
		waitUntil(() -> token() != null);
		System.out.println("LoginService stored acTokenId " + token());
		assertNotNull(token());
		service.destroy();
	}
}
