/*
 * Drives the goods screens through Robolectric against the server started before each test.
 * Scanning is played by opening the preview surface by hand and feeding synthetic NV21 frames with
 * a QR code in the middle. Typing goes through the input tab. The other tests walk the result
 * screens and check that their exit buttons finish the scanner and that the finish receivers are
 * gone after destroy. The last test toggles the torch from the more popup.
 */
package com.NorreFen.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.NorreFen.Android.activity.D9ingDecodingActivity;
import com.NorreFen.Android.activity.GoodsActivity;
import com.NorreFen.Android.activity.GoodsQueryAffirmActivity;
import com.NorreFen.Android.activity.GoodsQueryFoundActivity;
import com.NorreFen.Android.activity.GoodsQueryFoundDetailActivity;
import com.NorreFen.Android.activity.GoodsQueryNotFoundActivity;
import com.NorreFen.Android.activity.GoodsQueryNotFoundZhaoxinActivity;
import com.NorreFen.Android.activity.GoodsQueryRealDetailZhaoxinActivity;
import com.NorreFen.Android.activity.GoodsQueryRealZhaoxinActivity;
import com.NorreFen.Android.activity.RightsWayActivity;
import com.NorreFen.Android.remote.entity.GoodsQueryResponse;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

public class GoodsTest extends AppTest {

	/**
	 * Both sizes must be at least 400, since the scanner decodes the 400x400 square in the middle
	 * of each frame.
	 */
	private static final int WIDTH = 640;
	private static final int HEIGHT = 480;

	/** The system's part: the preview surface comes into being, and the camera it opened. */
	private static Camera openPreview(GoodsActivity goods) {
		SurfaceView preview = goods.findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Calling surfaceCreated on each registered callback plays the system's part, and the
		// camera is opened at that point.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
		return camera(goods);
	}

	private static Camera camera(GoodsActivity goods) {
		// CameraManager is a singleton with no getter, so its private camera is read by
		// reflection. The preview size is set because requestPreviewFrame reads width and height
		// from the camera's parameters.
		Camera camera = ReflectionHelpers.getField(CameraManager.get(goods), "camera");
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(WIDTH, HEIGHT);
		camera.setParameters(parameters);
		return camera;
	}

	/** A camera frame in NV21 with the code as a QR code in its middle. */
	private static byte[] frameOf(String code) throws Exception {
		BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
		// NV21 holds a full-size Y plane plus half as many chroma bytes: 640 * 480 * 3 / 2 =
		// 460800.
		byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
		// White luminance for the whole Y plane, and 128 in the chroma bytes, which means no
		// colour.
		Arrays.fill(frame, 0, WIDTH * HEIGHT, (byte) 255);
		Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
		// The code's square starts at x 170, y 90, inside the decoded square from 120, 40 to 520,
		// 440.
		int left = (WIDTH - 300) / 2;
		int top = (HEIGHT - 300) / 2;
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				// Dark modules set the Y byte to 0, indexed row by row across the full frame
				// width.
				if (qr.get(x, y)) frame[(top + y) * WIDTH + left + x] = 0;
			}
		}
		return frame;
	}

	private static <T extends android.app.Activity> T scan(GoodsActivity goods, Camera camera, String code) throws Exception {
		// The frame goes to the one-shot callback left by requestPreviewFrame. Decoding runs on
		// its own thread, so the next line polls until a screen is started.
		shadowOf(camera).invokePreviewCallback(frameOf(code));
		// peek leaves the intent in place so next() can take it.
		waitUntil(() -> shadowOf(goods).peekNextStartedActivity() != null);
		return next(goods);
	}

	private static int firstRowSign(GoodsQueryFoundActivity found) {
		ListView list = found.findViewById(R.id.list);
		// The list draws no rows until populated, and the first row is needed below.
		shadowOf(list).populateItems();
		ImageView icon = list.getChildAt(0).findViewById(R.id.icon);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void scanningACodeShowsItsQueryResult() throws Exception {
		startApp();
		ActivityController<GoodsActivity> goods = Robolectric.buildActivity(GoodsActivity.class).setup();
		Camera camera = openPreview(goods.get());
		// An all-zero frame carries no code; the sleep gives the decode thread time before
		// checking that no screen opened.
		shadowOf(camera).invokePreviewCallback(new byte[WIDTH * HEIGHT * 3 / 2]);
		Thread.sleep(1000);
		waitUntil(() -> true);
		assertNull(shadowOf(goods.get()).getNextStartedActivity());

		GoodsQueryFoundActivity found = scan(goods.get(), camera, "AC2016000001");
		assertEquals("第1次验证", text(found, R.id.title));
		// The first query of a code shows its first check and the first-time sign; the second scan
		// below expects the count to rise and the plain sign.
		assertEquals(R.drawable.true_sign_first, firstRowSign(found));
		// A found result leaves the scanner open.
		assertFalse(goods.get().isFinishing());

		// A successful decode asks for no further frame. Pausing closes the camera and resuming
		// opens a new one and asks again, so camera() must be called anew for the preview size.
		goods.pause().resume();
		found = scan(goods.get(), camera(goods.get()), "AC2016000001");
		assertEquals("第2次验证", text(found, R.id.title));
		assertEquals(R.drawable.true_sign, firstRowSign(found));

		goods.pause().resume();
		GoodsQueryAffirmActivity affirm = scan(goods.get(), camera(goods.get()), "NOSUCHCODE42");
		// An unknown code leads to the affirm screen, which repeats the code back.
		assertEquals("请确认您的防伪数码是否为：NOSUCHCODE42", text(affirm, R.id.cont));
	}

	/** GoodsActivity opened for typing, as the affirm screen's re-input opens it in place of the scanner. */
	private static GoodsActivity typingScreen() {
		// Built first so it is alive when the re-input click finishes it.
		GoodsActivity scanner = Robolectric.buildActivity(GoodsActivity.class).setup().get();
		GoodsQueryAffirmActivity affirm = Robolectric.buildActivity(GoodsQueryAffirmActivity.class,
				new Intent(app(), GoodsQueryAffirmActivity.class).putExtra("content", "X1")).setup().get();
		click(affirm, R.id.reinput);
		assertTrue(affirm.isFinishing());
		waitUntil(scanner::isFinishing);
		return next(affirm);
	}

	private static int finishReceivers(Class<?> screen) {
		// Counts the receivers still registered for the screen's finish action; 0 after destroy
		// shows that the screen unregisters its receiver.
		return shadowOf(app()).getReceiversForIntent(new Intent(screen.getName() + ".ACTION_FINISH")).size();
	}

	private static void type(GoodsActivity goods, String code) {
		((EditText) goods.findViewById(R.id.input_code)).setText(code);
		click(goods, R.id.do_check);
	}

	@Test
	public void typingChecksTheInputAndQueriesTheCode() {
		startApp();
		GoodsActivity goods = typingScreen();
		assertEquals("input", ((TabHost) goods.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		// Blank input and a hyphen are each refused with a toast, and no query screen opens.
		type(goods, "   ");
		assertEquals("请输入防伪数字", toast());
		type(goods, "6935-0000");
		assertEquals("防伪数字只能是数字和字母", toast());
		waitUntil(() -> true);
		assertNull(shadowOf(goods).getNextStartedActivity());

		// Spaces, unlike the hyphen, are accepted, and the code is found.
		type(goods, "6935 0000 00017");
		waitUntil(() -> shadowOf(goods).peekNextStartedActivity() != null);
		GoodsQueryFoundActivity found = next(goods);
		assertEquals("第1次验证", text(found, R.id.title));
	}

	@Test
	public void detailShowsEveryFieldAndTheImagesTwoToARow() {
		startApp();
		GoodsActivity goods = typingScreen();
		type(goods, "6901234567892");
		waitUntil(() -> shadowOf(goods).peekNextStartedActivity() != null);
		GoodsQueryFoundActivity found = next(goods);
		ListView list = found.findViewById(R.id.list);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		GoodsQueryFoundDetailActivity detail = next(found);

		assertEquals("有机绿茶礼盒", text(detail, R.id.name));
		assertEquals("验证过1次", text(detail, R.id.field_name2));
		assertEquals("该商品首次被验证", text(detail, R.id.field_name3));
		assertEquals("QC20160801", text(detail, R.id.quality_code));
		assertEquals("杭州示例茶业有限公司", text(detail, R.id.enterprise_name));
		assertEquals("二维码防伪", text(detail, R.id.ac_technology));
		assertEquals("未知", text(detail, R.id.product_notes));

		LinearLayout images = detail.findViewById(R.id.product_images);
		// The three product images fill two rows two to a row, so the second row's right slot
		// stays empty.
		assertEquals(2, images.getChildCount());
		// The images load asynchronously; this waits for the third, in the second row's left slot.
		waitUntil(() -> ((ImageView) images.getChildAt(1).findViewById(R.id.img_r1)).getDrawable() != null);
		assertTrue(((ImageView) images.getChildAt(0).findViewById(R.id.img_r2)).getDrawable() != null);
		assertNull(((ImageView) images.getChildAt(1).findViewById(R.id.img_r2)).getDrawable());

		click(detail, R.id.field_name4);
		assertEquals(RightsWayActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void affirmingOnlineShowsNotFoundWhoseExitsCloseTheScanner() {
		ActivityController<GoodsActivity> controller = Robolectric.buildActivity(GoodsActivity.class).setup();
		// The scanner goes through pause and resume first, so finishing it is checked after that
		// cycle.
		GoodsActivity scanner = controller.pause().resume().get();
		GoodsQueryAffirmActivity affirm = Robolectric.buildActivity(GoodsQueryAffirmActivity.class,
				new Intent(app(), GoodsQueryAffirmActivity.class).putExtra("content", "X1")).setup().get();
		click(affirm, R.id.yes);
		assertTrue(affirm.isFinishing());
		GoodsQueryNotFoundActivity notFound = next(affirm);
		// go_index finishes both the not-found screen and the scanner behind it.
		click(notFound, R.id.go_index);
		waitUntil(scanner::isFinishing);
		assertTrue(notFound.isFinishing());
		controller.pause().stop().destroy();
		assertEquals(0, finishReceivers(GoodsActivity.class));

		GoodsActivity scanner2 = Robolectric.buildActivity(GoodsActivity.class).setup().get();
		GoodsQueryNotFoundActivity notFound2 = Robolectric.buildActivity(GoodsQueryNotFoundActivity.class).setup().get();
		// The exit button of a not-found screen opened without extras also finishes the scanner.
		click(notFound2, R.id.btn_exit);
		waitUntil(scanner2::isFinishing);
	}

	@Test
	public void jewelryAndD9ScreensLeadOnAndClose() {
		// Only the product name is set; the jewelry found screen and its detail open with that
		// alone.
		GoodsQueryResponse.GoodsQueryData data = new GoodsQueryResponse.GoodsQueryData();
		data.setProductName("足金吊坠");
		Intent real = new Intent(app(), GoodsQueryRealZhaoxinActivity.class)
				.putExtra("goodsQueryDatas", new GoodsQueryResponse.GoodsQueryData[] { data });
		GoodsActivity scanner = Robolectric.buildActivity(GoodsActivity.class).setup().get();
		GoodsQueryRealZhaoxinActivity found = Robolectric.buildActivity(GoodsQueryRealZhaoxinActivity.class, real).setup().get();
		click(found, R.id.go_detail);
		GoodsQueryRealDetailZhaoxinActivity detail = next(found);
		click(detail, R.id.btn_get_back);
		assertTrue(detail.isFinishing());
		click(found, R.id.btn_exit);
		waitUntil(scanner::isFinishing);

		GoodsActivity scanner2 = Robolectric.buildActivity(GoodsActivity.class).setup().get();
		Intent none = new Intent(app(), GoodsQueryNotFoundZhaoxinActivity.class).putExtra("content", "X1");
		GoodsQueryNotFoundZhaoxinActivity notFound = Robolectric.buildActivity(GoodsQueryNotFoundZhaoxinActivity.class, none).setup().get();
		// re_scan finishes only its own screen, so the scanner stays open, while go_index below
		// closes it.
		click(notFound, R.id.re_scan);
		assertTrue(notFound.isFinishing());
		waitUntil(() -> true);
		assertFalse(scanner2.isFinishing());
		GoodsQueryNotFoundZhaoxinActivity notFound2 = Robolectric.buildActivity(GoodsQueryNotFoundZhaoxinActivity.class, none).setup().get();
		click(notFound2, R.id.go_index);
		waitUntil(scanner2::isFinishing);

		ActivityController<D9ingDecodingActivity> d9 = Robolectric.buildActivity(D9ingDecodingActivity.class).setup();
		d9.pause().resume();
		// The static call finishes the waiting screen from any context, here after a pause and
		// resume.
		D9ingDecodingActivity.finishActivity(app());
		waitUntil(d9.get()::isFinishing);
		d9.pause().stop().destroy();
		assertEquals(0, finishReceivers(D9ingDecodingActivity.class));
	}

	@Test
	public void morePopupTurnsTheTorchOnAndOff() {
		GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
		Camera camera = openPreview(goods);
		// The same popup item toggles the torch: the first click sets torch mode, the second turns
		// it off, and isFlashOpened follows.
		click(goods, R.id.btn_more);
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.layout_open_flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(goods.isFlashOpened());
		click(goods, R.id.btn_more);
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_open_flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertFalse(goods.isFlashOpened());
	}
}
