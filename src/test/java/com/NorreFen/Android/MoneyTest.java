/*
 * Checks MoneyActivity's banknote serial lookup: the typed serial is cleaned and validated, sent,
 * and the answer leads to a found, an affirm or a not-found screen. The check helper runs one
 * lookup from a fresh MoneyActivity and returns the screen it opened. Each test then reads that
 * screen's fields. Checking the same serial again shows the earlier checks, so the order of calls
 * inside a test matters.
 */
package com.NorreFen.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.NorreFen.Android.activity.MoneyActivity;
import com.NorreFen.Android.activity.MoneyQueryAffirmActivity;
import com.NorreFen.Android.activity.MoneyQueryFoundActivity;
import com.NorreFen.Android.activity.MoneyQueryNotFoundActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoneyTest extends AppTest {

	/**
	 * Every accepted lookup is expected to finish MoneyActivity as it opens the next screen, so
	 * this helper asserts that for every caller.
	 */
	private static <T extends android.app.Activity> T check(String serial) {
		MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
		((EditText) money.findViewById(R.id.input_code)).setText(serial);
		click(money, R.id.do_check);
		waitUntil(() -> shadowOf(money).peekNextStartedActivity() != null);
		assertTrue(money.isFinishing());
		return next(money);
	}

	@Test
	public void aKnownSerialShowsItsValueAndEarlierChecks() {
		startApp();
		// The spaces around and inside the serial are removed, which gives HD90817263 in
		// field_value2.
		MoneyQueryFoundActivity first = check(" HD 9081 7263 ");
		assertEquals("HD90817263", text(first, R.id.field_value2));
		// A serial's first check has no earlier checks, so the value and edition fields hold 未检测到
		// and block3_2, the history block, is hidden.
		assertEquals("未检测到", text(first, R.id.field_value1));
		assertEquals("未检测到", text(first, R.id.field_value3));
		assertEquals(View.VISIBLE, first.findViewById(R.id.block3_1).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.block3_2).getVisibility());

		// The second check of the same serial sees the first one: the denomination and edition are
		// filled in and the list holds exactly one earlier check.
		MoneyQueryFoundActivity second = check("HD90817263");
		assertEquals("50元", text(second, R.id.field_value1));
		assertEquals("2005年版", text(second, R.id.field_value3));
		assertEquals(View.VISIBLE, second.findViewById(R.id.block3_2).getVisibility());
		ListView list = second.findViewById(R.id.list);
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertTrue(((android.widget.TextView) row.findViewById(R.id.date)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		// The earlier check was made from this machine, so its location is the loopback address.
		assertEquals("127.0.0.1", ((android.widget.TextView) row.findViewById(R.id.device_location)).getText().toString());
		assertTrue(((android.widget.TextView) row.findViewById(R.id.device)).getText().length() > 0);
	}

	@Test
	public void anUnknownSerialIsAffirmedThenNotFoundOrTypedAgain() {
		startApp();
		// ZZ00000000 is not a known serial, so the answer goes to the affirm screen, which repeats
		// it back.
		MoneyQueryAffirmActivity affirm = check("ZZ00000000");
		assertEquals("请确认您输入的冠字号是否为：ZZ00000000", text(affirm, R.id.cont));
		// Choosing to type again closes the affirm screen and returns to MoneyActivity, while
		// choosing yes on the next check goes on to the not-found screen.
		click(affirm, R.id.reinput);
		assertTrue(affirm.isFinishing());
		assertTrue(next(affirm) instanceof MoneyActivity);

		MoneyQueryAffirmActivity again = check("ZZ00000000");
		click(again, R.id.yes);
		assertTrue(again.isFinishing());
		assertTrue(next(again) instanceof MoneyQueryNotFoundActivity);
	}

	@Test
	public void emptyOrNonAlphanumericInputSendsNothing() {
		// No startApp here, since neither input reaches the network.
		MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
		EditText input = money.findViewById(R.id.input_code);
		input.setText("  ");
		click(money, R.id.do_check);
		assertEquals("请输入人民币冠字号", toast());
		// Blank input is cleared from the field as well as refused.
		assertEquals("", input.getText().toString());
		// Spaces are stripped before checking, as the first test shows, but a hyphen is refused,
		// so nothing is started and the screen stays open.
		input.setText("HD-9081");
		click(money, R.id.do_check);
		assertEquals("冠字号只能是数字和字母", toast());
		assertNull(shadowOf(money).getNextStartedActivity());
		assertTrue(!money.isFinishing());
	}
}
