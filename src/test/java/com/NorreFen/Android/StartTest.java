/*
 * Checks MainActivity's home screen: the labels of its nine-cell grid, where each cell and banner
 * button leads, and leaving by pressing back twice. Only cells 0 and 1 and the capture and
 * settings buttons open screens; cells 2 to 8 and the notice banner only show a toast.
 */
package com.NorreFen.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.NorreFen.Android.activity.GoodsActivity;
import com.NorreFen.Android.activity.MainActivity;
import com.NorreFen.Android.activity.MoneyActivity;
import com.NorreFen.Android.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

	@Test
	public void indexShowsTheGridAndOpensEachScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = main.findViewById(R.id.index_grids);
		// Without laying out the grid's items it has no child views to read or click.
		shadowOf(grid).populateItems();
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.label)).getText().toString());
		}
		assertEquals(Arrays.asList("商品", "人民币", "邮票", "机构代码", "学历证书", "营业执照", "房产证", "车辆合格证", "更多"), labels);

		shadowOf(grid).performItemClick(0);
		assertEquals(GoodsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The capture button opens the same GoodsActivity as grid cell 0.
		click(main, R.id.btn_capture);
		assertEquals(GoodsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(grid).performItemClick(1);
		assertEquals(MoneyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(main, R.id.index_banner_settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Cells 2 to 8 are the remaining seven cells; each one shows the same toast.
		for (int cell = 2; cell < 9; cell++) {
			shadowOf(grid).performItemClick(cell);
			assertEquals("建设中，敬请期待", toast());
		}
		click(main, R.id.index_banner_notice);
		assertEquals("建设中，敬请期待", toast());
		// None of the toasting cells or the notice banner may have started a screen.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		// The first back press only shows a toast; a second press right after it, well inside two
		// seconds, finishes MainActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出中国防伪", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
