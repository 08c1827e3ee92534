/*
 * Turns camera preview frames into a goods-code query and opens the screen that fits the answer.
 * Frames are asked for one at a time from the shared CameraManager and decoded on a background
 * thread. The main-thread handler either asks for the next frame or stores the code and starts
 * reGoodsQuery. The jewelry flag passes through the check preferences, and the query callback
 * reads it there to pick one of four result screens.
 */
package com.NorreFen.Android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.NorreFen.Android.Constants;
import com.NorreFen.Android.R;
import com.NorreFen.Android.activity.D9ingDecodingActivity;
import com.NorreFen.Android.activity.GoodsQueryAffirmActivity;
import com.NorreFen.Android.activity.GoodsQueryFoundActivity;
import com.NorreFen.Android.activity.GoodsQueryNotFoundZhaoxinActivity;
import com.NorreFen.Android.activity.GoodsQueryRealZhaoxinActivity;
import com.NorreFen.Android.remote.ServerClient;
import com.NorreFen.Android.remote.callback.GoodsQueryCallback;
import com.NorreFen.Android.remote.entity.GoodsQueryResponse;
import com.NorreFen.Android.utils.AcTokenUtils;
import com.d9.decoder.D9DecoderJNI;
import com.elvalix.scan.decoder.FosterScanReader;
import com.fenletro.app.zxing.decoding.SecureCodeDecode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫描防伪码查询
 */
public class ScanFragment extends Fragment implements SurfaceHolder.Callback {

	private SurfaceView mPreviewView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera now and waiting for the surface.
	 */
	private boolean hasSurface;

	private SharedPreferences mLoginPerf;
	private SharedPreferences mCheckPerf;

	/** The last code read, kept so that onActivityResult can query it again. */
	private String scanCode;
	/**
	 * Kept with scanCode, so that a query repeated from onActivityResult also closes the D9
	 * waiting screen.
	 */
	private boolean scanIsD9;

	/**
	 * Created in onCreate and quit in onDestroy; the readers run here, off the main thread.
	 */
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();
	private final FosterScanReader fosterScanReader = new FosterScanReader();

	/**
	 * Runs on the main thread: decode_succeeded carries the code as obj, arg1 1 for a jewelry code
	 * and arg2 1 for a code the D9 decoder read; decode_failed asks for the next frame.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.decode_succeeded:
				// Stored rather than passed on, because the query callback reads the flag from the
				// preferences, also for a query repeated later.
				mCheckPerf.edit().putBoolean(Constants.PERF_KEY_IS_SCAN_ZHAOXIN, msg.arg1 == 1).commit();
				scanCode = (String) msg.obj;
				scanIsD9 = msg.arg2 == 1;
				// A D9 read opens the waiting screen first; the query callback finishes it once
				// the answer arrives.
				if (scanIsD9) {
					startActivity(new Intent(getActivity(), D9ingDecodingActivity.class));
				}
				reGoodsQuery(scanCode, scanIsD9);
				break;
			case R.id.decode_failed:
				// No code in this frame, so the next one is requested and the loop goes on. A
				// success requests no frame, so reading stops until initCamera runs again.
				CameraManager.get(getActivity()).requestPreviewFrame(decodeHandler, R.id.decode);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLoginPerf = getActivity().getSharedPreferences("login_status", Context.MODE_PRIVATE);
		mCheckPerf = getActivity().getSharedPreferences(Constants.PERF_CHECK_STATUS, Context.MODE_PRIVATE);
		// Must exist before onResume, which comes after onCreate, hands decodeHandler to the
		// camera.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == R.id.decode) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_scan, container, false);
		mPreviewView = (SurfaceView) v.findViewById(R.id.preview_view);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		SurfaceHolder holder = mPreviewView.getHolder();
		// When the surface survived the pause, no surfaceCreated follows, so the camera is opened
		// here.
		if (hasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		CameraManager cameraManager = CameraManager.get(getActivity());
		// stopPreview also clears the pending one-shot callback, so no frame reaches the decode
		// thread after the pause.
		cameraManager.stopPreview();
		cameraManager.closeDriver();
	}

	@Override
	public void onDestroy() {
		decodeThread.quit();
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder holder) {
		CameraManager cameraManager = CameraManager.get(getActivity());
		try {
			cameraManager.openDriver(holder);
		} catch (IOException ex) {
			// Without a camera nothing is previewed and no frame is requested; no error is shown.
			return;
		}
		cameraManager.startPreview();
		cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Runs on the decode thread: zxing first, then the vendor's dot code, then the D9 decoder over
	 * the grey bytes of the crop.
	 */
	private void decode(byte[] data, int width, int height) {
		// Crops the middle 400x400 square; for a 640x480 preview it starts at x 120, y 40.
		PlanarYUVLuminanceSource source = CameraManager.get(getActivity()).buildLuminanceSource(data, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		Result result = null;
		try {
			result = multiFormatReader.decode(bitmap);
		} catch (ReaderException ex) {
			// Tried only when zxing finds nothing, on the same binarized bitmap.
			try {
				result = fosterScanReader.decode(bitmap);
			} catch (ReaderException ex2) {
			}
		}
		// The crop's grey bytes, 400 by 400, so 160000 of them, used by both the mark check and
		// the D9 decoder.
		byte[] grey = source.getMatrix();
		if (result != null) {
			// arg1 becomes 1 only when SecureCodeDecode returns non-null for this crop and the
			// code found.
			boolean isZhaoxin = SecureCodeDecode.decode(greyBitmap(grey, source.getWidth(), source.getHeight()), result) != null;
			handler.obtainMessage(R.id.decode_succeeded, isZhaoxin ? 1 : 0, 0, result.getText()).sendToTarget();
			return;
		}
		// Reached only when both readers fail; the decoder fills this buffer and returns a byte
		// count, and a count of 0 or less counts as a failed frame.
		byte[] d9Result = new byte[1024];
		int length = D9DecoderJNI.GrayImageDecode(grey, grey.length, 0, d9Result);
		if (length > 0) {
			handler.obtainMessage(R.id.decode_succeeded, 0, 1, new String(d9Result, 0, length)).sendToTarget();
		} else {
			handler.sendEmptyMessage(R.id.decode_failed);
		}
	}

	private static Bitmap greyBitmap(byte[] grey, int width, int height) {
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			int y = grey[i] & 0xff;
			// The & 0xff turns the signed byte into 0 to 255, and the value fills red, green and
			// blue at full alpha: grey 0x80 becomes 0xFF808080.
			pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	private void reGoodsQuery(final String goodsCode, final boolean isD9) {
		String uri = "https://api.example/client/goods/query";
		String acTokenId = AcTokenUtils.getToken(mLoginPerf);
		String apiVersion = "1.0.0";
		ServerClient.goodsQuery(this, uri, acTokenId, goodsCode, apiVersion,
				new GoodsQueryCallback() {

					public void response(GoodsQueryResponse response,
							int responseStatus, String responseMessage) {
						Activity activity = ScanFragment.this.getActivity();
						// Runs whatever the answer is, closing the waiting screen opened when the
						// D9 code was read.
						if (isD9) {
							D9ingDecodingActivity.finishActivity(activity);
						}
						boolean isZhaoxin = mCheckPerf.getBoolean(Constants.PERF_KEY_IS_SCAN_ZHAOXIN, false);
						GoodsQueryResponse.GoodsQueryData[] goodsQueryDatas = response.getDatas();
						Intent intent;
						// A list with entries opens a found screen carrying it. A null or empty
						// list opens the affirm screen with the code as content. In both cases the
						// stored jewelry flag chooses the variant.
						if (goodsQueryDatas != null && goodsQueryDatas.length != 0) {
							intent = new Intent(activity, isZhaoxin ? GoodsQueryRealZhaoxinActivity.class : GoodsQueryFoundActivity.class);
							intent.putExtra("goodsQueryDatas", goodsQueryDatas);
						} else {
							intent = new Intent(activity, isZhaoxin ? GoodsQueryNotFoundZhaoxinActivity.class : GoodsQueryAffirmActivity.class);
							intent.putExtra("content", goodsCode);
						}
						startActivity(intent);
					}

					public boolean showLoading() {
						return true;
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Repeats the query for the last code read and its D9 flag, without scanning again.
		if (Constants.REQUEST_SCAN == requestCode && Activity.RESULT_OK == resultCode) {
			reGoodsQuery(scanCode, scanIsD9);
		}
	}
}
