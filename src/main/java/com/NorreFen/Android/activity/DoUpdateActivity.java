/*
 * Downloads a file from the url given in the intent extra "url" and shows its progress as a
 * percentage. On HTTP 200 it saves the file to a folder on external storage and passes it to
 * AppUtils.install. If the network is not connected, it opens NetworkNotConnectedActivity with
 * request code 1, and an OK result from that screen restarts the download. The activity finishes
 * after every completed download, whether it succeeded or not.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.NorreFen.Android.R;
import com.NorreFen.Android.dialog.ToastDialog;
import com.NorreFen.Android.utils.AppUtils;
import com.NorreFen.Android.utils.FileUtils;
import com.NorreFen.Android.utils.HttpUtils;
import com.NorreFen.Android.utils.ObserverCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

public class DoUpdateActivity extends Activity {

	private TextView mProgressValue;

	private String url;

	/**
	 * Waits three seconds, then writes responseBody to a file named from the url and installs it.
	 * A failure while writing or installing, or unmounted external storage, ends in a toast
	 * instead.
	 */
	private void installApp(final String url, final byte[] responseBody) {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		}
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			String filePath = Environment.getExternalStorageDirectory()
					.getPath() + File.separatorChar;
			File folder = new File(filePath + "roontenDownload");
			// 如果没有roontenDownload文件夹就新建
			if (!folder.exists()) {
				folder.mkdir();
			}
			File file = new File(folder, FileUtils.getNameFromUrl(url));
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				fos.write(responseBody);
				AppUtils.install(DoUpdateActivity.this, file);
			} catch (Throwable t) {
				ToastDialog.makeText(DoUpdateActivity.this, "暂时无法安装");
			} finally {
				// The stream is closed in finally, so the file handle is released whether the
				// write or the install failed; errors on close are ignored.
				if (fos != null) {
					try {
						fos.close();
					} catch (Throwable t2) {
					}
				}
			}
		} else {
			ToastDialog.makeText(DoUpdateActivity.this, "无法安装");
		}
	}

	private void reDownload() {
		List<Header> headers = new ArrayList<Header>();
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// The request is sent with empty header and parameter lists; all outcomes arrive through
		// the callback methods below.
		HttpUtils.doGetParams(this, url, headers, parameters,
				new ObserverCallBack() {
					@Override
					public void networkNotConnected() {
						Intent intent = new Intent(DoUpdateActivity.this,
								NetworkNotConnectedActivity.class);
						startActivityForResult(intent, 1);
					}

					@Override
					public void beforeExecute() {
					}

					@Override
					public void executing(int progress) {
						// Progress is shown as a whole percentage, e.g. 42 is displayed as 42%.
						mProgressValue.setText(progress + "%");
					}

					@Override
					public void afterExecute(byte[] responseBody,
							int statusCode, String statusText) {
						if (200 == statusCode) {
							installApp(url, responseBody);
						} else {
							ToastDialog.makeText(DoUpdateActivity.this, "更新失败");
						}
						// Runs after both the install attempt and the failure toast, so the screen
						// closes in either case.
						finish();
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doupdate);

		mProgressValue = (TextView) findViewById(R.id.progress_value);

		url = getIntent().getStringExtra("url");

		reDownload();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (1 == requestCode && Activity.RESULT_OK == resultCode) {
			reDownload();
		}
	}
}
